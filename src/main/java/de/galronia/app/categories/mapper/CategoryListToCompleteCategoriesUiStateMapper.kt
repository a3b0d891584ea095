/*
 * Builds the complete categories screen state from a mixed category list. Only the root entries
 * are kept, and each one is turned into a UI model by the injected root mapper. The same roots are
 * wrapped in a tracking object and encoded to a JSON string, which becomes the state's tracking
 * key. Any failure on the tracking path is logged and leaves the key null instead of failing the
 * mapping. Cancellation is re-raised through ensureActive when the surrounding coroutine has been
 * cancelled.
 */
package de.galronia.app.categories.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.categories.model.CategoriesUiState
import de.galronia.app.categories.tracking.model.CategoriesGridTrackingInfo
import de.galronia.app.domain.category.model.Category
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.collections.immutable.toImmutableList

class CategoryListToCompleteCategoriesUiStateMapper(
    private val rootCategoryToRootCategoryUiModelMapper: RootCategoryToRootCategoryUiModelMapper,
    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<List<Category>, CategoriesUiState.Complete>(defaultDispatcher) {
    override suspend fun mapItem(input: List<Category>): CategoriesUiState.Complete {
        // Non-root entries are dropped here, so an input with no Category.Root yields an empty
        // model list.
        val rootCategories = input.filterIsInstance<Category.Root>()
        // The UI models are built before any tracking step, so a tracking failure never affects
        // them.
        val categoryUiModels = rootCategories.toUiModels()
        // Cancellation exceptions are rethrown if the coroutine is no longer active
        val trackingInfo =
            try {
                Result.success(CategoriesGridTrackingInfo(rootCategories))
            } catch (e: Throwable) {
                // ensureActive throws only if the job is cancelled; otherwise the exception is
                // kept as an ordinary failure.
                if (e is CancellationException) coroutineContext.ensureActive()
                Result.failure(e)
            }
        val serializedResult: Result<String?> =
            if (trackingInfo.isSuccess) {
                try {
                    val categories = trackingInfo.getOrThrow()
                    val element =
                        runCatching {
                            // A serialization error is caught by runCatching, logged, and turned
                            // into a null key inside a success result, so the outer catch handles
                            // only errors raised outside this call.
                            kotlinx.serialization.json.Json.encodeToString(CategoriesGridTrackingInfo.serializer(), categories)
                        }
                            .onFailure {
                                timber.log.Timber.e(it, "Couldn't convert from ${CategoriesGridTrackingInfo::class.simpleName}")
                            }
                            .getOrNull()
                    Result.success(element?.toString())
                } catch (e: Throwable) {
                    if (e is CancellationException) coroutineContext.ensureActive()
                    Result.failure(e)
                }
            } else {
                val error = trackingInfo.exceptionOrNull()
                if (error is CancellationException) coroutineContext.ensureActive()
                // A failed Result carries its exception, so the fallback message only satisfies
                // the nullable type.
                Result.failure(error ?: IllegalStateException("Current state is failure without exception!"))
            }
        val serializedValue =
            serializedResult
                .onFailure {
                    if (it is CancellationException) coroutineContext.ensureActive()
                    timber.log.Timber.e(it, "Couldn't get a proper key ${CategoriesGridTrackingInfo::class.simpleName} for $rootCategories")
                }
                .getOrElse {
                    if (it is CancellationException) coroutineContext.ensureActive()
                    null
                }
        return CategoriesUiState.Complete(
            categoryUiModels = categoryUiModels,
            categoryTrackingInfoKey = serializedValue
        )
    }

    /**
     * The callback given to mapValid ignores both of its arguments.
     */
    private suspend fun List<Category.Root>.toUiModels() =
        (rootCategoryToRootCategoryUiModelMapper.mapValid(this) { _, _ -> }).toImmutableList()
}
