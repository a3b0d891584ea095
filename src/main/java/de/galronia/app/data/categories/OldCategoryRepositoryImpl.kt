/*
 * Downloads the category tree using the stored session id, replaces the stored categories with it
 * level by level, and reads them back as domain categories with the roots put in ascending id
 * order. loadCategoryTree chains its steps through Result values, so the first failure is carried
 * past the later steps unchanged, logged once, and handed with the error mapper to
 * getOrThrowErrorPcg. Whenever a step catches a CancellationException, it checks the coroutine
 * context, so a real cancellation propagates instead of becoming a failure. persist, persisted and
 * toEntity form the write path: each response node is mapped with its saved parent, inserted, and
 * given the id the DAO returned, so its children can refer to it.
 */
package de.galronia.app.data.categories

import app.category.CategoriesResponse
import app.category.CategoryApi
import app.data.preferences.SettingsStore
import app.error.mapper2.ThrowableToErrorMapper
import annotations.Serializer
import category.CategoryDao
import category.CategoryEntity
import category.mapper.CategoryPairMapper
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.utils.getOrThrowErrorPcg
import de.galronia.app.domain.category.model.Category
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import logging.Logger2
import repository.CategoryRepository

/**
 * A fresh CategoryApi is obtained from categoryServiceCreator on each fetch; dispatcher is used
 * only when sorting in getChildCategories.
 */
@Serializer
internal class OldCategoryRepositoryImpl(
    private val categoryServiceCreator: () -> CategoryApi,
    private val categoryDao: CategoryDao,
    private val categoryEntityMapper: BaseMapper<CategoryEntity, Category>,
    private val categoryResponseModelAndCategoryEntityToCategoryEntityMapper: CategoryPairMapper,
    private val dispatcher: CoroutineDispatcher,
    private val preferencesDataSource: SettingsStore,
    private val throwableToErrorMapper: ThrowableToErrorMapper,
) : CategoryRepository {
    override suspend fun loadCategoryTree() {
        // The table is emptied only once the tree has been fetched, so a failed fetch keeps the
        // stored tree; a failure while saving leaves the levels saved so far.
        val cleared: Result<Unit> = try {
            Result.success(Unit)
        } catch (e: Throwable) {
            // rethrow if the coroutine itself was cancelled
            if (e is CancellationException) coroutineContext.ensureActive()
            Result.failure(e)
        }

        // The session id is read only if the previous step succeeded; otherwise that failure is
        // carried forward, with a placeholder exception if none was recorded.
        val sessionId: Result<String> = if (cleared.isSuccess) {
            try {
                Result.success(preferencesDataSource.sessionId)
            } catch (e: Throwable) {
                if (e is CancellationException) coroutineContext.ensureActive()
                Result.failure(e)
            }
        } else {
            val error = cleared.exceptionOrNull()
            if (error is CancellationException) coroutineContext.ensureActive()
            Result.failure(error ?: IllegalStateException("Current state is failure without exception!"))
        }

        val response: Result<CategoriesResponse> = if (sessionId.isSuccess) {
            try {
                // The request is sent with the session id read in the previous step.
                Result.success(categoryServiceCreator().fetchCategoryTree(sessionId.getOrThrow()))
            } catch (e: Throwable) {
                if (e is CancellationException) coroutineContext.ensureActive()
                Result.failure(e)
            }
        } else {
            val error = sessionId.exceptionOrNull()
            if (error is CancellationException) coroutineContext.ensureActive()
            Result.failure(error ?: IllegalStateException("Current state is failure without exception!"))
        }

        val result: Result<Unit> = if (response.isSuccess) {
            try {
                // The categories are taken from the response before deleteAll, so a response that
                // cannot yield them leaves the stored tree in place.
                val categories: List<CategoriesResponse.Category> = response.getOrThrow().getCategories()
                categoryDao.deleteAll()
                persist(categories = categories, parent = null)
                Result.success(Unit)
            } catch (e: Throwable) {
                if (e is CancellationException) coroutineContext.ensureActive()
                Result.failure(e)
            }
        } else {
            val error = response.exceptionOrNull()
            if (error is CancellationException) coroutineContext.ensureActive()
            Result.failure(error ?: IllegalStateException("Current state is failure without exception!"))
        }

        // Whichever step failed first, its error arrives here and is logged once.
        result.exceptionOrNull()?.let { error ->
            if (error is CancellationException) coroutineContext.ensureActive()
            Logger2.e(error, "Could not load category tree")
        }
        // Both success and failure are passed, with the error mapper, to getOrThrowErrorPcg, which
        // decides what the caller receives.
        result.getOrThrowErrorPcg(throwableToErrorMapper)
    }

    // Saves each level first, then recurses into the children with the saved parent.
    suspend fun persist(
        categories: List<CategoriesResponse.Category>,
        parent: CategoryEntity?,
    ) {
        // All categories of one level are mapped and inserted in order before any child list is
        // visited, so roots r1 (child a) and r2 are inserted as r1, r2, a; a null child list ends
        // the recursion for that node.
        for (pa: Pair<CategoriesResponse.Category, CategoryEntity> in categories.map { category ->
            val e = toEntity(category, parent)
            val s = persisted(e)
            category to s
        }) {
            pa.first.getChildren()?.let { children: List<CategoriesResponse.Category> ->
                persist(children, pa.second)
            }
        }
    }

    /**
     * Inserts the entity and returns a copy carrying the id the DAO returned, with all other
     * fields kept; persist maps the node's children against this copy as their parent.
     */
    suspend fun persisted(category: CategoryEntity): CategoryEntity {
        val inserted: Result<Long> = try {
            Result.success(categoryDao.insert(category))
        } catch (e: Throwable) {
            if (e is CancellationException) coroutineContext.ensureActive()
            Result.failure(e)
        }

        val result: Result<CategoryEntity> = if (inserted.isSuccess) {
            try {
                val id = inserted.getOrThrow()
                Result.success(
                    with(category) {
                        CategoryEntity(id = id, parentId = parentId, name = name, categoryPath = categoryPath, hasChildren = hasChildren)
                    }
                )
            } catch (e: Throwable) {
                if (e is CancellationException) coroutineContext.ensureActive()
                Result.failure(e)
            }
        } else {
            val error = inserted.exceptionOrNull()
            if (error is CancellationException) coroutineContext.ensureActive()
            Result.failure(error ?: IllegalStateException("Current state is failure without exception!"))
        }

        // An insert failure is logged together with the entity, then passed on to
        // getOrThrowErrorPcg in the same way as in loadCategoryTree.
        result.exceptionOrNull()?.let { error ->
            if (error is CancellationException) coroutineContext.ensureActive()
            Logger2.e(error, "Could not insert $category into Category")
        }
        return result.getOrThrowErrorPcg(throwableToErrorMapper)
    }

    /**
     * Maps a response node together with its saved parent, which is null for roots; a mapping
     * error is logged with both values and rethrown unchanged, after the cancellation check.
     */
    suspend fun toEntity(
        category: CategoriesResponse.Category,
        parent: CategoryEntity?,
    ): CategoryEntity {
        try {
            return categoryResponseModelAndCategoryEntityToCategoryEntityMapper.map(category to parent)
        } catch (e: Throwable) {
            if (e is CancellationException) coroutineContext.ensureActive()
            Logger2.e(
                e,
                "There was an error converting $category  and parent: $parent into ${CategoryEntity::class.java.getSimpleName()}"
            )
            throw e
        }
    }


    /**
     * Reads every stored category, nested ones included, and maps them all; sort only reorders
     * them and appends the sale entry when every mapped category is a Category.Root.
     */
    override suspend fun getChildCategories(): List<Category> {
        val categories: List<CategoryEntity> = categoryDao.getAll()
        val mapTo = categoryEntityMapper.mapIterable(categories)
        // The root paths in the order the backend sent them (their insertion order).
        val rootPaths = categories.filter { it.parentId == null }.sortedBy { it.id }.map { it.categoryPath }
        return OldCategoryHelper.sort(dispatcher, rootPaths, mapTo)
    }
}
