/*
 * Turns one invoice line item response into a PreviousOrderItem by copying its plain fields,
 * building an image URL from the first media URI and converting its variants with the variant
 * mapper. Image and variant problems are absorbed rather than thrown: a failing image URL becomes
 * null, and variants the variant mapper returns null for are dropped, so one bad detail does not
 * fail the whole item.
 */
package de.galronia.app.data.order.invoice.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.order.invoice.model.UserInvoicesResponse
import de.galronia.app.data.product.mapper.MediaUriAndBaseUrlToImageUrlMapper
import de.galronia.app.data.product.model.MediaUri
import de.galronia.app.data.product.model.MediaUriAndBaseUrl
import de.galronia.app.domain.order.common.model.PreviousOrderItem
import de.galronia.app.domain.order.common.model.PreviousOrderItemVariant
import logging.Logger2
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Maps an invoice item to a previous order item.
 */
class InvoiceItemResponseAndMediaBaseUrlToInvoiceItemMapper(
    private val invoiceItemVariantResponseToInvoiceItemVariantMapper: InvoiceItemVariantResponseToInvoiceItemVariantMapper,
    private val mediaUriAndBaseUrlToImageUrlMapper: MediaUriAndBaseUrlToImageUrlMapper,
    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<InvoiceItemResponseAndMediaBaseUrlToInvoiceItemMapper.InvoiceItemResponseWithMediaBaseUrl, PreviousOrderItem>(defaultDispatcher) {

    /**
     * Pairs an invoice item response with the media base URL for its images.
     */
    data class InvoiceItemResponseWithMediaBaseUrl(
        val invoiceItemResponse: UserInvoicesResponse.Invoice.Order.Item,
        val mediaBaseUrl: String
    )

    /**
     * Any throwable from the URL mapper is logged and replaced by null, leaving the item without
     * an image.
     */
    private suspend fun toImageUrl(mediaUri: MediaUri, baseUrl: String) =
        try {
            mediaUriAndBaseUrlToImageUrlMapper.map(MediaUriAndBaseUrl(mediaUri, baseUrl))
        } catch (ex: Throwable) {
            Logger2.e(ex, "Could not get image URL from: $mediaUri and $baseUrl")
            null
        }

    override suspend fun mapItem(item: InvoiceItemResponseWithMediaBaseUrl): PreviousOrderItem {
        val invoiceItem = item.invoiceItemResponse
        val sku = invoiceItem.sku
        val brand = invoiceItem.brand
        val title = invoiceItem.title
        val singlePrice = invoiceItem.singlePrice
        val quantity = invoiceItem.quantity
        // Only the first media URI is used; a null or empty list gives a null imageUrl without
        // calling toImageUrl.
        val imageUrl =
            invoiceItem.mediaUris?.firstOrNull()?.let {
                toImageUrl(it, item.mediaBaseUrl)
            }
        val variants = toPreviousOrderItemVariants(invoiceItem.variants)
        // Arguments are positional, so their order must match the PreviousOrderItem constructor.
        return PreviousOrderItem(
            sku,
            brand,
            title,
            singlePrice,
            quantity,
            variants,
            imageUrl
        )
    }

    /**
     * filterNotNull removes variants whose type could not be mapped, so the result can be shorter
     * than the input list.
     */
    private suspend fun toPreviousOrderItemVariants(
        variants: List<UserInvoicesResponse.Invoice.Order.Item.Variant>
    ): List<PreviousOrderItemVariant> =
        invoiceItemVariantResponseToInvoiceItemVariantMapper.mapIterable(variants).filterNotNull()
}
