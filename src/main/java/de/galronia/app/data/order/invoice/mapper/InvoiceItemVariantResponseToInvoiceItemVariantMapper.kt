/*
 * Converts a variant response into a PreviousOrderItemVariant by mapping its type string and
 * keeping its value as is; a type string the type mapper throws on is logged and yields null
 * instead of an exception.
 */
package de.galronia.app.data.order.invoice.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.order.invoice.model.UserInvoicesResponse
import de.galronia.app.domain.order.common.model.PreviousOrderItemVariant
import de.galronia.app.domain.order.common.model.PreviousOrderItemVariantType
import logging.Logger2
import kotlinx.coroutines.CoroutineDispatcher
import formats.PreviousOrderItemVariantTypeMapper

class InvoiceItemVariantResponseToInvoiceItemVariantMapper(
    private val stringToPreviousOrderItemVariantTypeMapper: PreviousOrderItemVariantTypeMapper,
    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<UserInvoicesResponse.Invoice.Order.Item.Variant, PreviousOrderItemVariant?>(defaultDispatcher) {

    private suspend fun toInvoiceItemVariantType(typeName: String) =
        try {
            stringToPreviousOrderItemVariantTypeMapper.map(typeName)
        } catch (ex: Throwable) {
            Logger2.e(ex, "Cannot create a ${PreviousOrderItemVariantType::class.simpleName} from $typeName")
            null
        }

    /**
     * Callers rely on this null: a variant whose type string makes the type mapper throw is
     * filtered out of its item rather than failing it.
     */
    override suspend fun mapItem(variant: UserInvoicesResponse.Invoice.Order.Item.Variant) =
        toInvoiceItemVariantType(variant.type)?.let { PreviousOrderItemVariant(it, variant.value) }
}
