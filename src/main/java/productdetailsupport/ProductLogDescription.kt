package productdetailsupport

import de.galronia.app.domain.product.model.Product

/** How the product page's logs name a product: its name and SKUs (as in the view model's log lines). */
fun Product.toLogDescription(): String = "$name (base SKU ${sku.baseSku}, variant SKU ${sku.variantSku})"
