/*
 * Builds a domain Voucher from a validation response, combining the voucherDetails fields with the
 * response's validProducts and isValid flag. It is stricter than VoucherMapper: code, a known type
 * and value are required, and at least one valid product must be listed, otherwise
 * IllegalArgumentException is thrown.
 */
package voucher.mapper

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.zenvivel.voucher.model.VoucherValidationResponse
import de.galronia.app.domain.zenvivel.voucher.model.Voucher
import de.galronia.app.domain.zenvivel.voucher.model.VoucherType
import kotlinx.datetime.Instant

class VoucherValidationResponseMapper(defaultDispatcher: DefaultDispatcher) :
    BaseMapper<VoucherValidationResponse, Voucher>(defaultDispatcher) {

    override suspend fun mapItem(item: VoucherValidationResponse): Voucher {
        val voucherDetails = item.voucherDetails

        return Voucher(
            code = voucherDetails.code
                ?: throw IllegalArgumentException("Missing required property code"),
            type = when (val typeValue = voucherDetails.type) {
                "VALUE" -> VoucherType.ABSOLUTE
                "PERCENTAGE" -> VoucherType.PERCENTAGE
                else -> throw IllegalArgumentException("Unsupported voucher type: $typeValue")

            },
            value = voucherDetails.value?.toDouble()
                ?: throw IllegalArgumentException("Missing required property value"),
            productBaseSkus = item.validProducts?.map { it.baseSku }
                .run {
                    // A null validProducts and an empty list both throw, so a returned Voucher
                    // always has at least one base SKU; for example, two valid products yield two
                    // SKUs in response order.
                    if (isNullOrEmpty()) {
                        throw IllegalArgumentException("No valid items for this voucher")
                    } else {
                        this
                    }
                },
            germanLegalText = voucherDetails.germanLegalText,
            swissLegalText = voucherDetails.swissLegalText,
            onlyForNewCustomers = voucherDetails.onlyForNewCustomers ?: false,
            countriesValidity = voucherDetails.countriesValidity ?: emptyList(),
            validityStartTime = voucherDetails.validityStartTime?.let { Instant.parse(it) } ?: Instant.DISTANT_FUTURE,
            validityEndTime = voucherDetails.validityEndTime?.let { Instant.parse(it) } ?: Instant.DISTANT_PAST,
            channelsValidity = voucherDetails.channelsValidity ?: emptyList(),
            maxValue = voucherDetails.maxValue ?: 0.0,
            isActive = voucherDetails.isActive ?: false,
            isDisabled = voucherDetails.isDisabled ?: false,
            easyCode = voucherDetails.easyCode ?: "",
            globalGermanLegalText = voucherDetails.globalGermanLegalText ?: "",
            isValid = item.isValid,
        )
    }
}
