/*
 * Copies a domain Category field by field into a CategoryEntity for storage, keeping its id and
 * parentId unchanged, which reverses the record-to-category mapping.
 */
package category.mapper

import app.mapper3.DefaultDispatcher
import annotations.Serializer
import category.CategoryEntity
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.category.model.Category

@Serializer
internal class CategoryToCategoryRecordMapper(
    dispatcher: DefaultDispatcher
) : BaseMapper<Category, CategoryEntity>(dispatcher) {

    override suspend fun mapItem(item: Category) =
        CategoryEntity(
            id = item.id,
            parentId = item.parentId,
            name = item.name,
            categoryPath = item.categoryPath,
            hasChildren = item.hasChildren
        )
}
