/*
 * A list name and type pair that kotlinx.serialization can encode.
 */
package de.galronia.app.domain.checkout.model

import kotlinx.serialization.Serializable

@Serializable
data class ItemListInfo(
    val listName: String,
    val listType: String,
)
