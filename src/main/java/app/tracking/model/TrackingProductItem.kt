package app.tracking.model

/**
 * The default attributes for the [item] object in tracking events
 *
 * @property id The identifier of the product
 * @property name The name/description of the product
 * @property price The product price
 * @property brand The name of the business entity that sells the product
 * @property variant The product variant (ex: color and size)
 * @property quantity The product quantity
 * @property isAvailable Indicates if the product is in stock or not
 * @property isShakeProduct Defines if a product is a shake product or not
 */
data class TrackingProductItem(
    val id: String,
    val name: String,
    val price: Double?,
    val brand: String?,
    val categoryPath: String? = null,
    val variant: String?,
    val quantity: Int?,
    val listName: String? = null,
    val listId: String? = null,
    val isAvailable: Boolean,
    val isShakeProduct: Boolean? = false
)
