/*
 * Builds the complete UI state for a categories container from the element plus a category list.
 * Only root categories are kept and passed through the root-category UI mapper with a no-op
 * callback. Copies of the mapped results are wrapped in tracking info and serialized to JSON,
 * which becomes the tracking key. The container's entry id and title are carried through. The
 * result is always the Complete variant, even when no root categories remain.
 */
package de.galronia.app.dynamiccontent.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.categories.mapper.RootCategoryToRootCategoryUiModelMapper
import de.galronia.app.categories.tracking.model.CategoriesGridTrackingInfo
import de.galronia.app.domain.category.model.Category
import de.galronia.app.domain.dynamiccontent.model.DynamicElement
import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState
import de.galronia.app.dynamiccontent.model.DynamicContentUiModel
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.serialization.json.Json
import logging.Logger

class CategoriesContainerDynamicElementAndCategoryListToCategoriesContainerUiStateMapper(
    private val rootCategoryToRootCategoryUiModelMapper: RootCategoryToRootCategoryUiModelMapper,
    defaultDispatcher: CoroutineDispatcher,
) : BaseMapper<CategoriesContainerDynamicElementAndCategoryListToCategoriesContainerUiStateMapper.CategoriesContainerDynamicElementAndCategoryList, DynamicContentElementUiState.CategoriesContainer>(defaultDispatcher) {
    override suspend fun mapItem(
        input: CategoriesContainerDynamicElementAndCategoryList
    ): DynamicContentElementUiState.CategoriesContainer = input.categories
        .filterIsInstance<Category.Root>()
        .let { rootCategories ->
            rootCategoryToRootCategoryUiModelMapper.mapValid(rootCategories) { _, _ -> }
        }
        .let { categoryList ->
            val categories = categoryList.toImmutableList()
            // Tracking copies are rebuilt as Category.Root from each mapped model's id, path and
            // name, with false as the fourth argument.
            val trackedCategories = categoryList.map { category ->
                Category.Root(category.id, category.path, category.name, false)
            }.toPersistentList()
            // JSON key built from the categories' tracking info; null if it can't be serialized
            val trackingKey = runCatching {
                val trackingInfo = CategoriesGridTrackingInfo(trackedCategories)
                runCatching {
                    Json.encodeToJsonElement(CategoriesGridTrackingInfo.serializer(), trackingInfo)
                }.onFailure { error ->
                    Logger.e(error, "Couldn't convert from ${CategoriesGridTrackingInfo::class.simpleName}")
                }.getOrNull()?.toString()
            }.onFailure { error ->
                Logger.e(error, "Couldn't get a proper key ${CategoriesGridTrackingInfo::class.simpleName} for $this")
            }.getOrNull()
            // The entry id is read from the input element twice, here and in the Complete wrapper,
            // so the two always match.
            DynamicContentUiModel.CategoriesContainer(
                input.categoriesContainer.entryId,
                input.categoriesContainer.title,
                categories,
                trackingKey
            )
        }
        .let { categoriesContainer ->
            DynamicContentElementUiState.CategoriesContainer.Complete(
                entryId = input.categoriesContainer.entryId,
                uiModel = categoriesContainer
            )
        }

    /**
     * Pairs the container element with every category; non-root entries are dropped during
     * mapping.
     */
    data class CategoriesContainerDynamicElementAndCategoryList(
        val categoriesContainer: DynamicElement.CategoriesContainer,
        val categories: List<Category>,
    )
}
