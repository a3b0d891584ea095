package de.galronia.app.data.dynamiccontent.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Keeps the payload's item order; ids collected from items keep that order.
 */
data class Page(
    @b_2("items") val items: List<Item>,
    @b_2("includes") val element: Element
) {

    data class Item(@b_2("fields") val field: Field) {
        data class Field(
            @b_2("items") val slots: List<Slot>,
            @b_2("media") val medias: List<Media>?
        ) {
            data class Slot(
                @b_2("sys") val metadata: Metadata
            )
        }
    }

    data class Element(
        @b_2("Entry") val entries: List<Entry>,
        @b_2("Asset") val assets: List<Asset>?
    )

    data class Media(
        @b_2("sys") val metadata: Metadata
    )

    data class Metadata(@b_2("id") val id: String)

    val assets get() = element.assets

    val entries get() = element.entries

    /**
     * A null media list counts as empty, so items without media add nothing; duplicate ids are
     * kept.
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
     * Slot ids from every item, flattened in item order; duplicates are kept.
     */
    val slotIds: ArrayList<String> get() {
        val itemList = arrayListOf<Item.Field.Slot>()

        items.forEach { item ->
            itemList.addAll(item.field.slots)
        }

        return itemList.map { it.metadata.id }.toCollection(ArrayList())
    }

    /**
     * Returns the first entry with a matching id, or null if none matches.
     */
    fun findEntry(id: String): Entry? {
        return element.entries.find { it.id == id }
    }
}
