/*
 * Declares the category repository with its dependencies: a factory that creates the CategoryApi
 * on demand, the settings store, the category DAO and three mappers.
 */
package app.category.repository

import app.category.CategoryApi
import app.data.preferences.SettingsStore
import app.error.mapper2.ThrowableToErrorMapper
import category.CategoryDao
import category.mapper.CategoryPairMapper
import category.mapper.CategoryRecordToCategoryMapper
import sync.CategoryRepository

/**
 * The three mapper parameters are not stored as properties, so only initializers could use them.
 */
class CategoryRepositoryImpl(
    private val categoryServiceCreator: () -> CategoryApi,
    private val preferencesDataSource: SettingsStore,
    private val categoryDao: CategoryDao,
    categoryResponseModelAndCategoryEntityToCategoryEntityMapper: CategoryPairMapper,
    categoryEntityToCategoryMapper: CategoryRecordToCategoryMapper,
    throwableToErrorMapper: ThrowableToErrorMapper
) : CategoryRepository
