/*
 * Turns a presenter response into a Host built from its first and last name, but only when the
 * role is exactly HOS.
 */
package app.mapping

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tvshow.model.PresenterResponseModel
import de.galronia.app.domain.tvshow.model.Host

class PresenterResponseMapper(defaultDispatcher: DefaultDispatcher) :
    BaseMapper<PresenterResponseModel, Host?>(defaultDispatcher) {
    public override suspend fun mapItem(model: PresenterResponseModel): Host? {
        // Every other role, including HOS in another case, maps to null, so the mapped result is
        // nullable.
        return when (model.role) {
            "HOS" -> Host(model.firstName, model.lastName)
            else -> null
        }
    }
}
