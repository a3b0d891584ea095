/*
 * Describes a promoted list for tracking: a ListInfo naming the list, a quantity and the promoted
 * items. ListInfo is sealed, with two constant objects and PromotionBar, whose label includes its
 * title. Every type here compares by value, so two payloads built from equal titles and items are
 * equal and hash alike.
 */
package de.galronia.app.data.tracking.amplitude.model

class PromoProperty(
    val listInfo: ListInfo,
    val listItemsQuantity: Int,
    val items: List<Item>
) {
    /**
     * Sealed, so a when over ListInfo covering Banner, Categories and PromotionBar needs no else
     * branch.
     */
    sealed class ListInfo {
        abstract val label: String
        abstract val name: String

        data object Banner : ListInfo() {

            override val name: String = "main campaign"

            override val label: String = "main | app home"

        }

        data object Categories : ListInfo() {

            override val name: String = "navigation tile"

            override val label: String = "nav tile | Kategorien"

        }
        class PromotionBar(val title: String) : ListInfo() {
            override val name: String = "promotion bar"
            /**
             * Works only because name is declared first and is therefore set before this line
             * runs. With title "Sale" the label is "promotion bar | Sale".
             */
            override val label: String = "$name | $title"

            /**
             * Only title is compared, since name is constant and label follows from title.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is PromotionBar) return false

                if (title != other.title) return false

                return true
            }

            override fun hashCode(): Int {
                return title.hashCode()
            }

            override fun toString(): String {
                return "PromotionBar(title=$title)"
            }

        }
    }

    class Item(
        val id: String,
        val name: String,
        val position: Int,
        val creative: String?
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Item) return false

            if (id != other.id) return false
            if (name != other.name) return false
            if (position != other.position) return false
            if (creative != other.creative) return false

            return true
        }

        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + name.hashCode()
            result = 31 * result + position
            // A null creative adds 0, matching equals, which treats two null creatives as equal.
            result = 31 * result + (creative?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Item(id=$id, name=$name, position=$position, creative=$creative)"
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PromoProperty) return false

        if (listInfo != other.listInfo) return false
        if (listItemsQuantity != other.listItemsQuantity) return false
        // List equality checks items pairwise with Item.equals and depends on their order.
        if (items != other.items) return false

        return true
    }

    override fun hashCode(): Int {
        var result = listInfo.hashCode()
        result = 31 * result + listItemsQuantity
        result = 31 * result + items.hashCode()
        return result
    }

    override fun toString(): String {
        return "PromoProperty(" +
                "listInfo=$listInfo, " +
                "listItemsQuantity=$listItemsQuantity, " +
                "items=$items)"
    }
}
