/*
 * Turns a deep-link product list element, a currency code and a list of product variants into a
 * complete product grid UI state. Each variant is paired with the currency code and mapped to a
 * product item model. Each item then gets a serialized tracking string derived from the whole
 * input. Tracking failures are logged and leave that field null instead of failing the mapping,
 * while an empty item list throws.
 */
package de.galronia.app.dynamiccontent.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.common.product.mapper.ProductVariantAndCurrencyCodeToProductItemUiModelMapper
import de.galronia.app.domain.dynamiccontent.model.DynamicElement
import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState
import de.galronia.app.dynamiccontent.model.DynamicContentUiModel
import de.galronia.search.search.domain.model.ProductVariant
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineDispatcher
import logging.Logger
import tracking.StringToRawProductGridTrackingInfoMapper

/**
 * The default dispatcher is only handed on to BaseMapper; the three injected mappers do the item
 * and tracking conversions.
 */
internal class DeepLinkProductListDynamicElementCurrencyCodeAndProductVariantListToCompleteGridDynamicElementUiStateMapper(
    private val productVariantAndCurrencyCodeToProductItemUiModelMapper: ProductVariantAndCurrencyCodeToProductItemUiModelMapper,
    private val deepLinkProductListDynamicElementCurrencyCodeAndProductVariantListToRawCampaignTrackingInfoMapper: DeepLinkProductListDynamicElementCurrencyCodeAndProductVariantListToRawCampaignTrackingInfoMapper,
    private val stringToRawProductGridTrackingInfoMapper: StringToRawProductGridTrackingInfoMapper,
    defaultDispatcher: CoroutineDispatcher,
) : BaseMapper<
        DeepLinkProductListDynamicElementCurrencyCodeAndProductVariantListToCompleteGridDynamicElementUiStateMapper.DeepLinkProductListDynamicElementCurrencyCodeAndProductVariantList,
        DynamicContentElementUiState.Product.Grid.Complete
        >(defaultDispatcher) {
    // Both tracking steps run after the item mapping, so a tracking failure can never stop items
    // from being produced.
    override suspend fun mapItem(input: DeepLinkProductListDynamicElementCurrencyCodeAndProductVariantList): DynamicContentElementUiState.Product.Grid.Complete {
        val productItems = productVariantAndCurrencyCodeToProductItemUiModelMapper.mapList(
            input.productVariantList.map {
                // Every variant gets the same currency code from the input.
                ProductVariantAndCurrencyCodeToProductItemUiModelMapper.Input(it, input.currencyCode)
            }
        ) { }
        // The visible items parameter is resolved once and shared by every item
        val visibleItemsTrackingParameter = toVisibleItemsTrackingParameter(input)
        // The grid tracking mapper runs once per item on the same parameter, so with three items a
        // failing parameter is logged three times. If the campaign mapper failed, every item's
        // serializedTracking is null. An empty result throws IllegalArgumentException naming the
        // variants and currency code.
        val tabListUiModel = productItems.map {
            it.copy(
                serializedTracking = visibleItemsTrackingParameter?.let { parameter -> toSerializedTrackingInfo(parameter) }
            )
        }.takeIf { it.isNotEmpty() }
            ?: throw IllegalArgumentException("Mapping list :${input.productVariantList} and currency code: ${input.currencyCode} returns an empty list")
        // The deep-link header is used twice, for the outer state and for the grid model.
        return DynamicContentElementUiState.Product.Grid.Complete(
            header = input.deepLinkProductList.header,
            stateKey = input.deepLinkProductList.stateKey,
            items = DynamicContentUiModel.Product.Grid(
                header = input.deepLinkProductList.header,
                layout = input.deepLinkProductList.layout,
                productItems = tabListUiModel.toImmutableList()
            )
        )
    }

    // Returns null after logging when the grid tracking mapper throws on the parameter.
    private suspend fun toSerializedTrackingInfo(trackingParameter: String): String? {
        return runCatching { stringToRawProductGridTrackingInfoMapper.map(trackingParameter) }
            .onFailure { throwable ->
                Logger.e(throwable, "Couldn't get tracking info from $trackingParameter")
            }
            .getOrNull()
    }

    // Returns null after logging when the campaign tracking mapper throws, which makes every
    // item's tracking null.
    private suspend fun toVisibleItemsTrackingParameter(
        input: DeepLinkProductListDynamicElementCurrencyCodeAndProductVariantList
    ): String? {
        return runCatching {
            deepLinkProductListDynamicElementCurrencyCodeAndProductVariantListToRawCampaignTrackingInfoMapper.map(input)
        }
            .onFailure { e ->
                Logger.e(e, "Couldn't map into raw tracking info")
            }
            .getOrNull()
    }

    // An empty productVariantList ends in the exception thrown by mapItem.
    data class DeepLinkProductListDynamicElementCurrencyCodeAndProductVariantList(
        val deepLinkProductList: DynamicElement.DeepLinkProductList,
        val currencyCode: String,
        val productVariantList: List<ProductVariant>
    )
}
