/*
 * Returns true only when the status string names CORRECTED; valueOf throws
 * IllegalArgumentException for any string that is not a constant name.
 */
package app.address.mapper

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.address.model.AddressVerificationStatus

class VerificationStatusMapper(defaultDispatcher: DefaultDispatcher) :
    BaseMapper<String, Boolean>(defaultDispatcher) {

    override suspend fun mapItem(item: String): Boolean =
        AddressVerificationStatus.valueOf(item) == AddressVerificationStatus.CORRECTED
}
