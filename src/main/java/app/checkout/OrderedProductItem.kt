/*
 * Builds a read-only row for one ordered product. It copies the display fields, formats the total
 * and reference prices with the currency and the current shop's string form, and turns the
 * product's image names into full image URLs. Everything is computed once in the initializers, in
 * declaration order.
 */
package app.checkout

import android.content.Context
import androidx.databinding.BaseObservable
import de.galronia.app.model.OrderedProduct
import de.galronia.app.model.ProductPrice
import de.galronia.app.model.ShopLocalization
import de.galronia.app.util.ScreenResolution
import util.createDelegate

/**
 * Row model for an ordered product. Pre-formats prices to the given
 * currency and decides whether the variant label should render.
 */
class OrderedProductItem(
    context: Context,
    product: OrderedProduct,
    currency: String?
) : BaseObservable() {
    val sku: Long = product.sku

    var imageUris: List<String>? by createDelegate<List<String>?>(null)

    val brand: String? = product.brand
    val productName: String? = product.productName
    val formattedSku: String = product.formattedSku

    /**
     * Formatted from product.totalPrice; totalPrice3 is formatted from product.referencePrice.
     */
    val totalPrice2: String?

    val totalPrice3: String?

    init {
        val shop = ShopLocalization.getCurrentShop(context).toString()
        ProductPrice.toPrice(product.singlePrice, currency, shop)
        totalPrice2 = ProductPrice.toPrice(product.totalPrice, currency, shop)
        totalPrice3 = ProductPrice.toPrice(product.referencePrice, currency, shop)
    }

    /**
     * Null when the product has no quantity.
     */
    val quantityText: String? = product.quantity?.let {
        context.getString(de.galronia.app.R.string.order_details_quantity, it)
    }

    /**
     * A blank or null variant becomes null.
     */
    val variant: String? = product.variant?.takeIf { !it.isBlank() }

    init {
        // Falls back to imageUrl when imageUris is null, and null entries are dropped.
        val imagesSrc = product.imageUris ?: product.imageUrl
        imageUris = imagesSrc?.mapNotNull { uri ->
            uri?.let {
                // Image names end with "_" and are relative to the products folder.
                var path: String = it
                // Example: "/shoe/red" becomes "shoe/red_". A name that already ends with "_"
                // keeps a single one.
                if (!path.endsWith("_")) {
                    path = path + "_"
                }
                if (path.startsWith("/")) {
                    path = path.removePrefix("/")
                }
                "https://pic.shop.example/media/de/products/" + ScreenResolution.buildImageUrl(path)
            }
        }
    }
}
