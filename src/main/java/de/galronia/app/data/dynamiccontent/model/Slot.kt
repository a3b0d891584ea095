/*
 * Gson model of a named slot whose containers reference items by id.
 */
package de.galronia.app.data.dynamiccontent.model

import com.google.gson.annotations.SerializedName

data class Slot(
    @SerializedName("slottitle") val name: String,
    @SerializedName("containers") val containers: List<Container>?
) {
    /**
     * Yields an empty list when containers is null, and drops containers whose id is null.
     */
    fun getItemIds(): List<String> {
        return containers?.mapNotNull { it.item.id } ?: listOf()
    }

    data class Container(
        @SerializedName("sys") val item: Item
    ) {
        data class Item(@SerializedName("id") val id: String?)
    }
}
