/*
 * Parses a string with Salutation.fromValue and then replaces MRS with MS, which reverses the
 * mapping that writes MS out as MRS.
 */
package app.mappers

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.common.model.Salutation

class StringToSalutationMapper(defaultDispatcher: DefaultDispatcher) :
    BaseMapper<String, Salutation>(defaultDispatcher) {

    override suspend fun mapItem(model: String): Salutation =
        Salutation.fromValue(model).let {
            when (it) {
                Salutation.MRS -> Salutation.MS
                else -> it
            }
        }
}
