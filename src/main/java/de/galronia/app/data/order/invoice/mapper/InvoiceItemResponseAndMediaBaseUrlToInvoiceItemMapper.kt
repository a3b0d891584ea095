package de.galronia.app.data.order.invoice.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.order.invoice.model.UserInvoicesResponse
import de.galronia.app.data.product.model.MediaUri
import de.galronia.app.domain.order.invoice.model.InvoiceItem

internal class InvoiceItemResponseAndMediaBaseUrlToInvoiceItemMapper(
    private val invoiceItemVariantMapper: InvoiceItemVariantResponseToInvoiceItemVariantMapper,
    private val mediaUriAndBaseUrlMapper: MediaUriAndBaseUrlMapper,
) : BaseMapper<InvoiceItemResponseAndMediaBaseUrlToInvoiceItemMapper.InvoiceItemResponseWithMediaBaseUrl, InvoiceItem>() {

    /**
     * BaseMapper maps a single input, so the response item travels together with the media base
     * URL it needs.
     */
    data class InvoiceItemResponseWithMediaBaseUrl(
        val responseItem: UserInvoicesResponse.Invoice.Order.Item,
        val mediaBaseUrl: String,
    )

    override suspend fun mapItem(item: InvoiceItemResponseWithMediaBaseUrl): InvoiceItem =
        item.toMappedEntity()

    private suspend fun InvoiceItemResponseWithMediaBaseUrl.toMappedEntity(): InvoiceItem =
        responseItem.run {
            InvoiceItem(
                id = quantity.toString(),
                imageUri = image.mediumProductMainImage.toImageUrl(mediaBaseUrl),
                name = name,
                quantity = quantity,
                price = price.convertPriceStringOrNullToPrice(),
                selectedVariants = selectedVariants.toPreviousOrderItemVariants(),
            )
        }

    private suspend fun MediaUri.toImageUrl(baseUrl: String): String =
        with(mediaUriAndBaseUrlMapper) { toImageUrl(baseUrl) }

    /**
     * Variants go through the variant mapper as a list, so every variant of the item is mapped.
     */
    private suspend fun List<UserInvoicesResponse.Invoice.Order.Item.Variant>.toPreviousOrderItemVariants() =
        invoiceItemVariantMapper.mapIterable(this)
}
