package de.galronia.app.data.dynamiccontent.model

import com.google.gson.annotations.SerializedName as b_2

data class Slot(
    @b_2("slottitle") val name: String,
    @b_2("containers") val containers: List<Container>?
) {
    /**
     * Null containers give an empty list; containers whose id is null are dropped.
     */
    fun getItemIds(): List<String> {
        return containers?.mapNotNull { it.item.id } ?: listOf()
    }

    data class Container(
        @b_2("sys") val item: Item
    ) {
        data class Item(@b_2("id") val id: String?)
    }
}
