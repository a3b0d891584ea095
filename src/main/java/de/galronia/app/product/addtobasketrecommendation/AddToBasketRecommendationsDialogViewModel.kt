/*
 * Loads add-to-basket recommendations for one variant SKU, turns each result into a UI state and
 * publishes it through a StateFlow. The init block starts two coroutines in viewModelScope. One
 * forwards visible-item batches to impression tracking. The other collects the use case's flow.
 * Success results register products with the click delegate and domain models with the visibility
 * processor before mapping. Mapped Success states register their UI models before they are
 * published.
 */
package de.galronia.app.product.addtobasketrecommendation

import app.addtobasket.AddToBasketRecommendationsDialogFragmentArgs
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.galronia.app.domain.recommendation.model.ProductAndRecommendationType
import de.galronia.app.domain.recommendation.usecase.GetAddToBasketRecommendationsUseCase
import de.galronia.app.product.addtobasketrecommendation.click.AddToBasketRecommendationsProductListClickTrackingDelegate
import de.galronia.app.product.addtobasketrecommendation.impression.AddToBasketRecommendationsVisibleItemsTrackingDelegate
import de.galronia.app.product.addtobasketrecommendation.impression.VisibleProductsFlow
import de.galronia.app.product.addtobasketrecommendation.mapper.OperationStatusAndImageUrlToAddToBasketRecommendationsUiStateMapper
import de.galronia.app.product.addtobasketrecommendation.model.AddToBasketRecommendationsUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logging.Logger2
import app.operation.OperationResult

internal class AddToBasketRecommendationsDialogViewModel(
    private val navArgs: AddToBasketRecommendationsDialogFragmentArgs,
    private val getAddToBasketRecommendationsUseCase: GetAddToBasketRecommendationsUseCase,
    private val operationStatusAndImageUrlToAddToBasketRecommendationsUiStateMapper: OperationStatusAndImageUrlToAddToBasketRecommendationsUiStateMapper,
    val addToBasketRecommendationsVisibleItemsTrackingDelegate: AddToBasketRecommendationsVisibleItemsTrackingDelegate,
    private val addToBasketRecommendationsProductListClickTrackingDelegate: AddToBasketRecommendationsProductListClickTrackingDelegate,
) : ViewModel() {

    /**
     * Starting in Loading with the current product's image URL lets the sheet show that image
     * before any result arrives.
     */
    private val mutableUiState = MutableStateFlow<AddToBasketRecommendationsUiState>(
        AddToBasketRecommendationsUiState.Loading(navArgs.imageProductUrl)
    )
    /**
     * Callers get a read-only view; only this class writes mutableUiState.
     */
    val uiState: StateFlow<AddToBasketRecommendationsUiState> = mutableUiState

    init {
        // This collection runs for the whole life of viewModelScope, independently of the
        // recommendation loading below.
        viewModelScope.launch {
            // The shown recommendations, once they stay a second, are tracked as impressions.
            VisibleProductsFlow(addToBasketRecommendationsVisibleItemsTrackingDelegate.addToBasketRecommendationsVisibleItemsProcessor.processingFlow, addToBasketRecommendationsVisibleItemsTrackingDelegate)
                .filterNotNull()
                .collect { addToBasketRecommendationsVisibleItemsTrackingDelegate.trackVisibleItems(it) }
        }
        viewModelScope.launch {
            // runCatching covers only the call that returns the flow. If that call throws, the
            // exception is logged and replaced by a one-item flow holding OperationResult.Error,
            // which the mapper then handles like any other result.
            val recommendations = runCatching {
                getAddToBasketRecommendationsUseCase(navArgs.variantSku)
            }.getOrElse { exception ->
                Logger2.e(exception, "Could not get the Flow of recommendations")
                flowOf(OperationResult.Error(exception))
            }
            // Results pass through in order: tracking registration for Success, then mapping, then
            // publishing. This keeps each step for one result ahead of the next result.
            recommendations
                .onEach { result ->
                    if (result is OperationResult.Success) {
                        // Only Success results feed the click and impression trackers. Their products are
                        // registered before the matching UI state is published.
                        val products = result.data.map { it.product }
                        addToBasketRecommendationsProductListClickTrackingDelegate.visibleProducts.addAll(products)
                        addToBasketRecommendationsVisibleItemsTrackingDelegate.addToBasketRecommendationsVisibleItemsProcessor.setDomainModels(result.data)
                    }
                }
                .map { result -> toUiState(result) }
                .collect {
                    (it as? AddToBasketRecommendationsUiState.Complete.Success)?.let { success ->
                        addToBasketRecommendationsVisibleItemsTrackingDelegate.addToBasketRecommendationsVisibleItemsProcessor.setUiModels(success.recommendations)
                    }
                    mutableUiState.value = it
                }
        }
    }

    /**
     * Maps one operation result together with the current product's image URL into a UI state. Any
     * exception from the mapper is logged and never propagates to the collecting coroutine.
     */
    private suspend fun toUiState(result: OperationResult<List<ProductAndRecommendationType>>): AddToBasketRecommendationsUiState {
        val uiState = runCatching {
            operationStatusAndImageUrlToAddToBasketRecommendationsUiStateMapper.map(
                OperationStatusAndImageUrlToAddToBasketRecommendationsUiStateMapper.OperationStatusAndImageUrl(
                    operationStatus = result,
                    currentProductImageUrl = navArgs.imageProductUrl
                )
            )
        }

        uiState.onFailure { exception ->
            Logger2.e(exception, "Could not get UI state from $result")
        }
        // For example, if the mapper throws for a Success result, the sheet shows Complete.Error
        // with navArgs.imageProductUrl instead.
        return uiState.getOrElse {
            AddToBasketRecommendationsUiState.Complete.Error(navArgs.imageProductUrl)
        }
    }

    /**
     * The tracking call is launched in viewModelScope, so it is cancelled once the view model is
     * cleared.
     */
    fun trackRecommendationClicked(productId: Long) {
        viewModelScope.launch {
            addToBasketRecommendationsProductListClickTrackingDelegate.trackRecommendationProductClicked(productId)
        }
    }
}
