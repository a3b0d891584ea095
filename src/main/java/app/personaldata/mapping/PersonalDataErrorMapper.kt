/*
 * Maps a failure Throwable to a personal-data error state, choosing the state from the Throwable's
 * type.
 */
package app.personaldata.mapping

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.error.Error
import de.galronia.app.personaldata.PersonalDataState

class PersonalDataErrorMapper(
    defaultDispatcher: DefaultDispatcher,
) : BaseMapper<Throwable, PersonalDataState.PersonalDataErrorState>(
    defaultDispatcher,
) {
    override suspend fun mapItem(item: Throwable): PersonalDataState.PersonalDataErrorState {
        // Only Error.Connection yields the load-failed state. Every other Throwable, including
        // non-Error exceptions, maps to the deletion-failed state.
        return if (item is Error.Connection) {
            PersonalDataState.PersonalDataErrorState.PersonalDataLoadFailedState
        } else {
            PersonalDataState.PersonalDataErrorState.PersonalDataDeletionFailedState
        }
    }
}
