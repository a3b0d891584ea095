/*
 * Builds a category record from an API category and its optional parent record, deriving a
 * slash-joined path from the parent's path.
 */
package category.mapper

import app.mapper3.DefaultDispatcher
import category.CategoryEntity
import com.ixbefen.domain.mapper.BaseMapper

internal class CategoryPairMapper(
    dispatcher: DefaultDispatcher,
) : BaseMapper<Pair<app.category.CategoriesResponse.Category, CategoryEntity?>, CategoryEntity>(
    dispatcher
) {

    override suspend fun mapItem(item: Pair<app.category.CategoriesResponse.Category, CategoryEntity?>) = item.run {
        CategoryEntity(
            id = 0L,
            name = first.getDisplayName(),
            categoryPath = first.getDisplayName().run {
                // With parent path "Women" and name "Shoes", the path becomes "Women/Shoes".
                // Without a parent, or when the parent's path is null, it is just "Shoes".
                second?.categoryPath?.let { "%s/%s".format(it, this) } ?: this
            },
            parentId = second?.id,
            hasChildren = first.getChildren().isNullOrEmpty().not()
        )
    }
}
