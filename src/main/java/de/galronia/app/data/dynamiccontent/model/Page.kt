/*
 * Models a Gson-parsed page: items refer to slots and media by id, and the included block holds
 * the Entry and Asset objects. The getters flatten those ids, and findEntry resolves one of them.
 */
package de.galronia.app.data.dynamiccontent.model

import com.google.gson.annotations.SerializedName

data class Page(
    @SerializedName("items") val items: List<Item>,
    @SerializedName("includes") val element: Element
) {

    data class Item(@SerializedName("fields") val field: Field) {
        data class Field(
            @SerializedName("items") val slots: List<Slot>,
            @SerializedName("media") val medias: List<Media>?
        ) {
            data class Slot(
                @SerializedName("sys") val metadata: Metadata
            )
        }
    }

    data class Element(
        @SerializedName("Entry") val entries: List<Entry>,
        @SerializedName("Asset") val assets: List<Asset>?
    )

    data class Media(
        @SerializedName("sys") val metadata: Metadata
    )

    data class Metadata(@SerializedName("id") val id: String)

    val assets get() = element.assets

    val entries get() = element.entries

    /**
     * Rebuilt on each access, in item order; a null media list counts as empty and duplicate ids
     * are kept.
     */
    val mediaIds: ArrayList<String> get() {
        val mediaList = arrayListOf<Media>()

        items.forEach { item ->
            val mediaItems = item.field.medias ?: listOf()

            mediaList.addAll(mediaItems)
        }

        return mediaList.map { it.metadata.id }.toCollection(ArrayList())
    }

    /**
     * Same flattening as mediaIds, over each item's slots.
     */
    val slotIds: ArrayList<String> get() {
        val itemList = arrayListOf<Item.Field.Slot>()

        items.forEach { item ->
            itemList.addAll(item.field.slots)
        }

        return itemList.map { it.metadata.id }.toCollection(ArrayList())
    }

    /**
     * Returns the first included entry with this id, or null.
     */
    fun findEntry(id: String): Entry? {
        return element.entries.find { it.id == id }
    }
}
