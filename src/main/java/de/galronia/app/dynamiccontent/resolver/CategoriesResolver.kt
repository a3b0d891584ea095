/*
 * Turns a categories container element into its UI state by loading child categories and mapping
 * them together with the element. Any failure, including from the mapper, is logged and replaced
 * by an error state tied to the element's entryId, unless the caller's coroutine was cancelled.
 */
package de.galronia.app.dynamiccontent.resolver

import usecase.GetChildCategoriesUseCase
import de.galronia.app.domain.dynamiccontent.model.DynamicElement
import de.galronia.app.dynamiccontent.mapper.CategoriesContainerDynamicElementAndCategoryListToCategoriesContainerUiStateMapper
import de.galronia.app.dynamiccontent.mapper.CategoriesContainerDynamicElementAndCategoryListToCategoriesContainerUiStateMapper.CategoriesContainerDynamicElementAndCategoryList
import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState
import logging.Logger
import java.util.concurrent.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

class CategoriesResolver(
    private val categoriesContainerDynamicElementAndCategoryListToCategoriesContainerUiStateMapper: CategoriesContainerDynamicElementAndCategoryListToCategoriesContainerUiStateMapper,
    private val getChildCategoriesUseCase: GetChildCategoriesUseCase
) {

    suspend fun resolveToUiState(
        categoriesContainer: DynamicElement.CategoriesContainer
    ): DynamicContentElementUiState.CategoriesContainer = try {
        // The call takes no arguments from the container, so every container is paired with the
        // same child category list.
        val childCategories = getChildCategoriesUseCase.categoryRepository.getChildCategories()
        categoriesContainerDynamicElementAndCategoryListToCategoriesContainerUiStateMapper.map(
            CategoriesContainerDynamicElementAndCategoryList(categoriesContainer, childCategories)
        )
    } catch (throwable: Throwable) {
        // Built before the cancellation check but only used when logging, after that check.
        val message = "Failed to resolve $categoriesContainer to " +
                DynamicContentElementUiState.CategoriesContainer::class.simpleName
        // Propagate cancellation of the calling coroutine instead of reporting it as an error
        if (throwable is CancellationException) currentCoroutineContext().ensureActive()
        // Reached for every non-cancellation throwable and for a CancellationException while the
        // calling coroutine is still active.
        Logger.e(throwable, message)
        DynamicContentElementUiState.CategoriesContainer.Error(categoriesContainer.entryId)
    }
}
