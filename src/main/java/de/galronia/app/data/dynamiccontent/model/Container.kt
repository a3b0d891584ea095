package de.galronia.app.data.dynamiccontent.model

import java.util.Date
import com.google.gson.annotations.SerializedName as b_2

data class Container(
    @b_2("publishedon")
    val publishingDate: Date,
    @b_2("item")
    val item: ContainerItem,
    @b_2("itemList")
    val items: List<ContainerItem>?
) : Comparable<Container> {

    /**
     * Containers are ordered by publishing date only, so sorting puts the oldest first and two
     * containers with the same date compare as 0.
     */
    override fun compareTo(other: Container) = publishingDate.compareTo(other.publishingDate)

    /**
     * A non-null items list always wins, even when it is empty; the single item is used only when
     * items is null.
     */
    val ids
        get() = items?.map { it.metaData.id } ?: listOf(item.metaData.id)

    data class ContainerItem(
        @b_2("sys")
        val metaData: Metadata
    ) {

        data class Metadata(
            @b_2("id")
            val id: String
        )
    }
}
