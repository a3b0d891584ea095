/*
 * Converts the id of the checked salutation radio button into Salutation.MR or Salutation.MS. Any
 * other id throws IllegalArgumentException, so callers must pass only one of those two button ids.
 */
package app.registration.mapper

import app.mapper3.DefaultDispatcher
import de.galronia.app.R
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.common.model.Salutation

class SalutationMapper(defaultDispatcher: DefaultDispatcher) :
    BaseMapper<Int, Salutation>(defaultDispatcher) {

    override suspend fun mapItem(value: Int): Salutation {
        return when (value) {
            R.id.radioButton_salutationMr -> Salutation.MR
            R.id.radioButton_salutationMs -> Salutation.MS
            else -> throw  IllegalArgumentException("Couldn't get the proper Salutation " +
                    "for the selected radio button")
        }
    }
}
