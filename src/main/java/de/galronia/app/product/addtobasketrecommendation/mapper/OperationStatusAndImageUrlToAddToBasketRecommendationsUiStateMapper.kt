/*
 * Turns a recommendation load status and the current product's image URL into the add-to-basket
 * recommendations UI state. mapItem branches on the operation result: loading and error carry only
 * the image URL, while success maps each product through the injected product item mapper and
 * builds a map from variant SKU to recommendation type. A failure while building the success state
 * is logged and yields the error state instead of propagating. The dispatcher is only handed to
 * BaseMapper.
 */
package de.galronia.app.product.addtobasketrecommendation.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.common.mapper.CommonProductInformationProviderToProductItemUiModelMapper
import de.galronia.app.common.product.model.ProductItemUiModel
import de.galronia.app.domain.recommendation.model.ProductAndRecommendationType
import de.galronia.app.product.addtobasketrecommendation.model.AddToBasketRecommendationsUiState
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableMap
import kotlinx.coroutines.CoroutineDispatcher
import app.operation.OperationResult
import timber.log.Timber

internal class OperationStatusAndImageUrlToAddToBasketRecommendationsUiStateMapper(
    private val commonProductInformationProviderToProductItemUiModelMapper: CommonProductInformationProviderToProductItemUiModelMapper,
    defaultDispatcher: CoroutineDispatcher,
) : BaseMapper<OperationStatusAndImageUrlToAddToBasketRecommendationsUiStateMapper.OperationStatusAndImageUrl, AddToBasketRecommendationsUiState>(
    defaultDispatcher = defaultDispatcher,
) {
    /**
     * Bundles the result with the image URL so every produced state, including loading and error,
     * carries that URL.
     */
    internal data class OperationStatusAndImageUrl(
        val operationStatus: OperationResult<List<ProductAndRecommendationType>>,
        val currentProductImageUrl: String,
    )

    override suspend fun mapItem(
        input: OperationStatusAndImageUrl,
    ): AddToBasketRecommendationsUiState {
        val currentProductImageUrl = input.currentProductImageUrl
        return when(val operationStatus = input.operationStatus) {
            is OperationResult.Loading -> AddToBasketRecommendationsUiState.Loading(
                currentProductImageUrl = currentProductImageUrl,
            )

            is OperationResult.Error -> AddToBasketRecommendationsUiState.Complete.Error(
                currentProductImageUrl = currentProductImageUrl,
            )

            is OperationResult.Success -> operationStatus.data.toSuccessStateWith(
                currentProductImageUrl = currentProductImageUrl,
            )
        }
    }

    private suspend fun List<ProductAndRecommendationType>.toSuccessStateWith(
        currentProductImageUrl: String,
    ): AddToBasketRecommendationsUiState {
        val productAndRecommendationTypes = this
        // Failures from the injected mapper or the SKU lookup are caught here and become the error
        // state returned by getOrElse.
        return runCatching {
            val productItemUiModels = commonProductInformationProviderToProductItemUiModelMapper.mapIterable(
                iterable = productAndRecommendationTypes.map { it.product },
            )
            // Recommendations keep the input order; for duplicate variant SKUs, associate keeps
            // the last recommendation type, e.g. SKU A typed X then Y maps A to Y.
            AddToBasketRecommendationsUiState.Complete.Success(
                currentProductImageUrl = currentProductImageUrl,
                recommendations = productItemUiModels.toImmutableList(),
                skuAndRecommendationTypeMap = productAndRecommendationTypes.associate { it.product.sku.variantSku to it.recommendationType }.toImmutableMap(),
            )
        }.onFailure {
            // The message embeds the whole input list, so its length grows with the number of
            // products.
            Timber.e(
                it,
                "Could not map the list of products and recommendation types: $productAndRecommendationTypes to ${ProductItemUiModel::class.simpleName}",
            )
        }.getOrElse {
            AddToBasketRecommendationsUiState.Complete.Error(
                currentProductImageUrl = currentProductImageUrl,
            )
        }
    }
}
