/*
 * Holds a category tree that Gson builds from the JSON keys categories, display_name and children,
 * where each Category can contain its own list of Category children. Equality, hashing and
 * toString compare and print values, and they recurse through the nested children lists.
 */
package app.category

import com.google.gson.annotations.SerializedName

class CategoriesResponse(

    @SerializedName("categories")
    private val categories: List<Category>
) {

    fun getCategories() = categories

    class Category(

        @SerializedName("display_name")
        private val displayName: String,

        @SerializedName("children")
        private val children: List<Category>?
    ) {

        /**
         * Null when the JSON gives no children value, so callers must handle null as well as an
         * empty list.
         */
        fun getChildren() = children

        fun getDisplayName() = displayName

        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is Category) return false

            if (displayName != o.displayName) return false
            if (children != o.children) return false

            return true
        }

        override fun hashCode(): Int {
            var result = displayName.hashCode()
            // A null children list adds 0, so a leaf hashes by its name alone; null and an empty
            // list are still unequal in equals.
            result = 31 * result + (children?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Category(displayName=$displayName, children=$children)"
        }
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is CategoriesResponse) return false

        if (categories != o.categories) return false

        return true
    }

    override fun hashCode(): Int {
        return categories.hashCode()
    }

    override fun toString(): String {
        return "CategoriesResponseModel(categories=$categories)"
    }

}
