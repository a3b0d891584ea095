/*
 * Turns a stored category record back into a domain Category, choosing the subtype by whether the
 * record has a parent.
 */
package category.mapper

import app.mapper3.DefaultDispatcher
import annotations.Serializer
import category.CategoryEntity
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.category.model.Category

@Serializer
internal class CategoryRecordToCategoryMapper(
    dispatcher: DefaultDispatcher
) : BaseMapper<CategoryEntity, Category>(
    dispatcher
) {

    override suspend fun mapItem(item: CategoryEntity): Category {
        // A non-null parentId gives Category.Default, which keeps it. A null parentId gives
        // Category.Root, which is built without one.
        return item.parentId?.let { parentId ->
            Category.Default(
                id = item.id,
                parentId = parentId,
                categoryPath = item.categoryPath,
                name = item.name,
                hasChildren = item.hasChildren
            )
        }
            ?: Category.Root(
                id = item.id,
                categoryPath = item.categoryPath,
                name = item.name,
                hasChildren = item.hasChildren
            )
    }
}
