package de.galronia.app.model

import kotlinx.serialization.Serializable

/**
 * A serializable sales driver record for a SKU, with string validity bounds and a priority that
 * defaults to 0.
 */
@Serializable
data class SalesDriver(
    val sku: String? = null,
    val salesDriverType: SalesDriverType? = null,
    val name: String? = null,
    val salesDriverTypeName: String? = null,
    val validFrom: String? = null,
    val validTo: String? = null,
    val priority: Int = 0
)
