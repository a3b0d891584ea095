/*
 * Resolves a deep-link product list element into a complete product grid UI state by reading the
 * currency code, searching products by the element's campaign id and handing the element, currency
 * and search hits to a mapper. Any failure along that path is logged and replaced by an error grid
 * keyed by the element's entry id, so callers get a grid state instead of an exception. The only
 * failure that escapes is cancellation of the calling coroutine itself.
 */
package de.galronia.app.dynamiccontent.resolver

import app.config.holder2.LocalizedConfigRepositoryWrapper
import de.galronia.app.domain.dynamiccontent.model.DynamicElement
import de.galronia.app.domain.search.result.model.SearchResultQuery
import de.galronia.app.dynamiccontent.mapper.DeepLinkProductListToCompleteGridUiStateMapper
import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import logging.Logger
import searchresult.GetSearchResultUseCase

/**
 * Subclass responsible for resolving dynamic content element ([DynamicElement.DeepLinkProductList])
 * to [DynamicContentElementUiState.Product.Grid.Complete]
 */
class DynamicDeepLinkProductListToProductGridUiStateResolver internal constructor(
  private val getSearchResultsUseCase: GetSearchResultUseCase,
  private val getCurrencyCodeUseCase: LocalizedConfigRepositoryWrapper,
  private val deepLinkProductListDynamicElementCurrencyCodeAndProductVariantListToCompleteGridDynamicElementUiStateMapper:
    DeepLinkProductListToCompleteGridUiStateMapper,
) {

  suspend fun resolveToUiState(
    element: DynamicElement.DeepLinkProductList
  ): DynamicContentElementUiState.Product.Grid {
    val result: DynamicContentElementUiState.Product.Grid =
      try {
        // Read before the search, so a failure here skips the search entirely and goes straight to
        // the error grid.
        val currencyCode = getCurrencyCodeUseCase.localizedBackendConfigurationRepository.getCurrencyCode()
        val query =
          SearchResultQuery.WithCampaignId(
            campaignId = element.campaignId,
          )
        // The hits go to the mapper unchanged, including an empty list when the campaign matches
        // nothing.
        val searchResult = getSearchResultsUseCase.search(query)
        deepLinkProductListDynamicElementCurrencyCodeAndProductVariantListToCompleteGridDynamicElementUiStateMapper.map(
          DeepLinkProductListToCompleteGridUiStateMapper.DeepLinkProductListDynamicElementCurrencyCodeAndProductVariantList(
            deepLinkProductList = element,
            currencyCode = currencyCode,
            productVariantList = searchResult.hits,
          )
        )
      } catch (t: Throwable) {
        // Rethrows if the calling coroutine itself has been cancelled
        if (t is CancellationException) coroutineContext.ensureActive()
        // Reached also for a CancellationException thrown by a callee while the caller is still
        // active, since ensureActive only rethrows when the caller's own job is cancelled.
        Logger.e(
          t,
          "Failed to resolve $element to ${DynamicContentElementUiState.Product.Grid::class.simpleName}"
        )
        // The error grid carries only the entry id, so the caller can still tell which element
        // failed.
        DynamicContentElementUiState.Product.Grid.Error(element.entryId)
      }
    return result
  }
}
