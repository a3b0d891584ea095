/*
 * Converts domain VoucherValidationParameters into the VoucherValidationPayload data model,
 * copying every field one to one.
 */
package voucher.mapper

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.zenvivel.voucher.model.VoucherValidationPayload
import de.galronia.app.data.zenvivel.voucher.model.VoucherValidationProductDto
import de.galronia.app.domain.voucher.model.VoucherValidationParameters

class VoucherValidationParametersMapper(defaultDispatcher: DefaultDispatcher) :
    BaseMapper<VoucherValidationParameters, VoucherValidationPayload>(defaultDispatcher) {

    override suspend fun mapItem(item: VoucherValidationParameters): VoucherValidationPayload {
        // Each product becomes a VoucherValidationProductDto with the same three fields, in the
        // same order; an empty product list yields an empty one.
        return VoucherValidationPayload(
            voucherCode = item.voucherCode,
            dateTime = item.dateTime,
            products = item.products.map { product ->
                VoucherValidationProductDto(
                    baseSku = product.baseSku,
                    categoryPath = product.categoryPath,
                    priceLabel = product.priceLabel,
                )
            },
        )
    }
}
