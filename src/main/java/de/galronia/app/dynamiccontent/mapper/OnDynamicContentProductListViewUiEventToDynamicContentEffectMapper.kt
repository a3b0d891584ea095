/*
 * Turns a product-list view event into the matching effect. The visible products come from the
 * injected mapper, and the variant of the event decides the variant of the effect. Each effect
 * gets the item range from variantSku.range and the total from itemCount.
 */
package de.galronia.app.dynamiccontent.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.dynamiccontent.model.DynamicContentEffect
import de.galronia.app.dynamiccontent.model.DynamicContentUiEvent
import kotlinx.coroutines.CoroutineDispatcher

class OnDynamicContentProductListViewUiEventToDynamicContentEffectMapper(
    private val onProductListViewToVisibleProductsMapper: ProductListViewToProductsMapper,
    defaultDispatcher: CoroutineDispatcher,
) : BaseMapper<DynamicContentUiEvent.OnProductListView, DynamicContentEffect.ProductListView>(defaultDispatcher) {
    override suspend fun mapItem(item: DynamicContentUiEvent.OnProductListView): DynamicContentEffect.ProductListView =
        onProductListViewToVisibleProductsMapper.map(item).let { visibleProducts ->
            when (item) {
                is DynamicContentUiEvent.OnProductListView.Recommendation ->
                    DynamicContentEffect.ProductListView.Recommendation(itemsRange = item.variantSku.range, totalItemsCount = item.itemCount, visibleProducts = visibleProducts)
                is DynamicContentUiEvent.OnProductListView.Recent ->
                    DynamicContentEffect.ProductListView.Recent(itemsRange = item.variantSku.range, totalItemsCount = item.itemCount, visibleProducts = visibleProducts)
            }
        }
}
