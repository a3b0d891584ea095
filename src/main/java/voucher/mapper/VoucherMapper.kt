/*
 * Converts a VoucherResponse into a domain Voucher: a missing code or a type other than VALUE or
 * PERCENTAGE throws IllegalArgumentException, while most other absent fields get false, zero,
 * empty or fixed-instant defaults. isValid is always false here; VoucherValidationResponseMapper
 * builds the same Voucher but takes isValid from its response.
 */
package voucher.mapper

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.zenvivel.voucher.model.VoucherResponse
import de.galronia.app.domain.zenvivel.voucher.model.Voucher
import de.galronia.app.domain.zenvivel.voucher.model.VoucherType
import kotlinx.datetime.Instant

class VoucherMapper(defaultDispatcher: DefaultDispatcher) :
    BaseMapper<VoucherResponse, Voucher>(defaultDispatcher) {

    override suspend fun mapItem(response: VoucherResponse): Voucher {
        // VALUE becomes ABSOLUTE. Absent restrictions leave productBaseSkus null, while a
        // restriction without baseSku becomes an empty string, so the list size matches the
        // restriction count. A malformed time string makes Instant.parse throw.
        return Voucher(
            code = response.code ?: throw IllegalArgumentException("Missing required property code"),
            type = when (val typeValue = response.type) {
                "VALUE" -> VoucherType.ABSOLUTE
                "PERCENTAGE" -> VoucherType.PERCENTAGE
                else -> throw IllegalArgumentException("Unsupported voucher type: $typeValue")
            },
            value = response.value ?: 0.0,
            productBaseSkus = response.restrictions?.map { it.baseSku ?: "" },
            germanLegalText = response.germanLegalText,
            swissLegalText = response.swissLegalText,
            onlyForNewCustomers = response.onlyForNewCustomers ?: false,
            countriesValidity = response.countriesValidity ?: emptyList(),
            // A missing bound still fails ValidateVoucherUseCase's validity check: no start yet, already ended.
            validityStartTime = response.validityStartTime?.let { Instant.parse(it) } ?: Instant.DISTANT_FUTURE,
            validityEndTime = response.validityEndTime?.let { Instant.parse(it) } ?: Instant.DISTANT_PAST,
            channelsValidity = response.channelsValidity ?: emptyList(),
            maxValue = response.maxValue ?: 0.0,
            isActive = response.isActive ?: false,
            isDisabled = response.isDisabled ?: false,
            easyCode = response.easyCode ?: "",
            globalGermanLegalText = response.globalGermanLegalText ?: "",
            isValid = false,
        )
    }
}
