/*
 * Serializable product variation; every field has a default, so it can be built with no arguments.
 */
package de.galronia.app.model

import java.io.Serializable

data class Variation(val sku: String? = null, val status: SaleStatus? = null, val picCount: Int = 0,
                     val imageUris: List<String>? = null, val variationType: String? = null,
                     val productPrice : ProductPrice? = null) : Serializable
