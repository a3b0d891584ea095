package de.galronia.app.data.categories

import app.di.coroutines.CoroutineScopeProvider
import category.CategoryDao
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.category.model.Category

class OldCategoryRepositoryImpl(
    private val categoryDao: CategoryDao,
    private val categoryEntityMapper: BaseMapper<CategoryEntity?, Category>,
    private val categoryHelper: CoroutineScopeProvider
) {

    suspend fun getChildCategories(): List<Category> {
        val categories: List<CategoryEntity> = categoryDao.getAll()
        val mapTo = categoryEntityMapper.mapTo(categories)
        // Only an all-root mapped list is reordered and extended; any other list comes back as
        // mapped.
        return OldCategoryHelper.sort(categoryHelper, mapTo)
    }
}
