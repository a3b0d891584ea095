package de.galronia.app.data.order.invoice.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.order.invoice.model.UserInvoicesResponse
import de.galronia.app.domain.order.invoice.model.InvoiceItemVariant
import de.galronia.app.domain.order.invoice.model.InvoiceItemVariantType

/**
 * Only the type string is translated by StringToVariantTypeMapper; orderItemId and value are
 * passed through unchanged.
 */
internal class InvoiceItemVariantResponseToInvoiceItemVariantMapper(
    private val stringToVariantTypeMapper: StringToVariantTypeMapper
) : BaseMapper<UserInvoicesResponse.Invoice.Order.Item.Variant, InvoiceItemVariant>() {
    override suspend fun mapItem(item: UserInvoicesResponse.Invoice.Order.Item.Variant): InvoiceItemVariant =
        item.toMappedEntity()

    private suspend fun UserInvoicesResponse.Invoice.Order.Item.Variant.toMappedEntity(): InvoiceItemVariant {
        return InvoiceItemVariant(
            orderItemId = orderItemId,
            type = type.toInvoiceItemVariantType(),
            value = value,
        )
    }

    /**
     * toInvoiceItemVariantType is declared inside StringToVariantTypeMapper, so it can only be
     * called within that mapper's scope.
     */
    private suspend fun String.toInvoiceItemVariantType(): InvoiceItemVariantType =
        with(stringToVariantTypeMapper) { toInvoiceItemVariantType() }
}
