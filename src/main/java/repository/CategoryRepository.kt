package repository

import de.galronia.app.domain.category.model.Category

/**
 * The shop's category tree, loaded from the backend and kept in the local database. Implemented by
 * OldCategoryRepositoryImpl.
 */
interface CategoryRepository {
    suspend fun loadCategoryTree()
    suspend fun getChildCategories(): List<Category>
}
