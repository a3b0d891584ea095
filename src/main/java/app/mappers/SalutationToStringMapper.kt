/*
 * Converts a Salutation to its enum constant name, writing MS out as MRS so that both produce the
 * same string while other values keep their own name.
 */
package app.mappers

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.common.model.Salutation

class SalutationToStringMapper(defaultDispatcher: DefaultDispatcher) :
    BaseMapper<Salutation, String>(defaultDispatcher) {

    override suspend fun mapItem(model: Salutation): String =
        model.let {
            when (it) {
                Salutation.MS -> Salutation.MRS
                else -> it
            }
        }.name
}
