/*
 * Models a published container holding one item and an optional item list. Containers sort by
 * publishing date through compareTo.
 */
package de.galronia.app.data.dynamiccontent.model

import java.util.Date
import com.google.gson.annotations.SerializedName

data class Container(
    @SerializedName("publishedon")
    val publishingDate: Date,
    @SerializedName("item")
    val item: ContainerItem,
    @SerializedName("itemList")
    val items: List<ContainerItem>?
) : Comparable<Container> {

    override fun compareTo(other: Container) = publishingDate.compareTo(other.publishingDate)

    /**
     * An item list that is present but empty yields an empty list; only a missing list falls back
     * to the single item's id.
     */
    val ids
        get() = items?.map { it.metaData.id } ?: listOf(item.metaData.id)

    data class ContainerItem(
        @SerializedName("sys")
        val metaData: Metadata
    ) {

        data class Metadata(
            @SerializedName("id")
            val id: String
        )
    }
}
