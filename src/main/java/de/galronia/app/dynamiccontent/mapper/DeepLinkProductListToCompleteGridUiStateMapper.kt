/*
 * Turns a deep-link product list element, its currency code and its product variants into a
 * complete grid UI state. mapItem sends each variant through the injected item mapper. It then
 * overwrites each item's productKey with JSON-encoded campaign tracking info. Variants whose
 * conversion throws are logged and dropped. The grid takes the element's entryId and title, and an
 * input that yields no items is rejected.
 */
package de.galronia.app.dynamiccontent.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.common.product.mapper.ProductVariantAndCurrencyCodeToProductItemUiModelMapper
import de.galronia.app.common.product.mapper.ProductVariantAndCurrencyCodeToProductItemUiModelMapper.ProductVariantAndCurrencyCode
import de.galronia.app.common.product.model.ProductItemUiModel
import de.galronia.app.domain.dynamiccontent.model.DynamicElement
import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState
import de.galronia.app.dynamiccontent.model.DynamicContentUiModel
import de.galronia.search.search.domain.model.ProductVariant
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.json.Json
import app.dynamiccontent.mapper.CampaignTrackingInfoMapper
import kotlin.coroutines.coroutineContext

class DeepLinkProductListToCompleteGridUiStateMapper(
    private val productVariantAndCurrencyCodeToProductItemUiModelMapper: ProductVariantAndCurrencyCodeToProductItemUiModelMapper,
    private val dynamicElementDeepLinkProductListAndProductVariantToRawCampaignTrackingInfoMapper: CampaignTrackingInfoMapper,
    defaultDispatcher: CoroutineDispatcher,
) : BaseMapper<
        DeepLinkProductListToCompleteGridUiStateMapper.DeepLinkProductListDynamicElementCurrencyCodeAndProductVariantList,
        DynamicContentElementUiState.Product.Grid.Complete
        >(defaultDispatcher) {

    override suspend fun mapItem(
        input: DeepLinkProductListDynamicElementCurrencyCodeAndProductVariantList,
    ): DynamicContentElementUiState.Product.Grid.Complete {
        // Input order is kept, and a variant whose mapping fails becomes null and is left out, so
        // 5 variants with 1 failure give a 4-item grid.
        val items = input.productVariantList.mapNotNull { variant ->
            variant.toProductItemUiModelOrNull(input.currencyCode, input.deepLinkProductList)
        }
        // Throws IllegalArgumentException when no item survived, which covers both an empty
        // variant list and a list where every variant failed, so callers of mapItem must expect
        // it.
        require(items.isNotEmpty()) {
            "Mapping list :${input.productVariantList} and currency code: ${input.currencyCode} " +
                    "returns an empty list"
        }
        // The same entryId is set on the UI state and on its UI model.
        return DynamicContentElementUiState.Product.Grid.Complete(
            entryId = input.deepLinkProductList.entryId,
            uiModel = DynamicContentUiModel.Product.Grid(
                entryId = input.deepLinkProductList.entryId,
                title = input.deepLinkProductList.title,
                productItemUiModels = (items).toImmutableList(),
            )
        )
    }

    // Returns null instead of throwing for any failure in mapping or copying, so one bad variant
    // cannot abort the whole grid.
    private suspend fun ProductVariant.toProductItemUiModelOrNull(
        currencyCode: String,
        deepLinkProductList: DynamicElement.DeepLinkProductList,
    ): ProductItemUiModel? {
        return try {
            val item = productVariantAndCurrencyCodeToProductItemUiModelMapper.map(
                ProductVariantAndCurrencyCode(
                    variant = this,
                    currencyCode = currencyCode,
                )
            )
            // Serialization failures are caught inside toSerializedTrackingInfo and give null, so
            // the item is still kept, only with a null productKey.
            val trackingInfoSerialized = toSerializedTrackingInfo(deepLinkProductList)
            // Whatever productKey the item mapper produced is replaced, so later readers of
            // productKey get the tracking JSON or null.
            item.copy(productKey = trackingInfoSerialized)
        } catch (ex: Throwable) {
            // Rethrows only when the calling coroutine itself was cancelled
            if (ex is CancellationException) coroutineContext.ensureActive()
            timber.log.Timber.e(
                ex,
                "Couldn't map ${ProductVariant::class.simpleName} $this to ProductItemUiModel"
            )
            null
        }
    }

    private suspend fun ProductVariant.toSerializedTrackingInfo(
        deepLinkProductList: DynamicElement.DeepLinkProductList,
    ): String? = try {
        // The campaign holds the list's campaignId together with the full variant, so the encoded
        // string includes the variant's serialized fields.
        val campaign = DynamicContentUiModel.Product.Grid.TrackingInfo.Campaign(id = deepLinkProductList.campaignId, productVariant = this)
        // Encoding goes through the TrackingInfo serializer rather than the Campaign one, so the
        // output follows TrackingInfo's serial form.
        Json.encodeToString(DynamicContentUiModel.Product.Grid.TrackingInfo.serializer(), campaign)
    } catch (ex: Throwable) {
        // Rethrows only when the calling coroutine itself was cancelled
        if (ex is CancellationException) coroutineContext.ensureActive()
        val productListInfo = DynamicElement.ProductList::class.simpleName
        timber.log.Timber.e(ex, "Couldn't get tracking info for product: $this and $productListInfo: $deepLinkProductList")
        null
    }

    // Bundles the three inputs mapItem needs, and an empty productVariantList always ends in the
    // require failure.
    data class DeepLinkProductListDynamicElementCurrencyCodeAndProductVariantList(
        val deepLinkProductList: DynamicElement.DeepLinkProductList,
        val currencyCode: String,
        val productVariantList: List<ProductVariant>,
    )
}
