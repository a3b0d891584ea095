/*
 * Builds impression tracking parameters for products shown among add-to-basket recommendations.
 * mapItem splits the indexed products into add-to-basket and upsell groups, and the companion's
 * createProductList turns each group into a ProductList of its own type. Both lists and the result
 * carry the same total item count taken from the input.
 */
package app.recommendation.tracking2

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.recommendation.model.ProductAndRecommendationType
import de.galronia.app.domain.recommendation.model.RecommendationType
import de.galronia.app.domain.tracking.impression.model.AddToBasketRecommendationsVisibleProductsTrackingParameters
import de.galronia.app.domain.tracking.impression.model.VisibleItemsTrackingParameters.WithProductInformation.ProductList

class AddToBasketRecommendationsVisibleProductsMapper(defaultDispatcher: DefaultDispatcher) :
    BaseMapper<AddToBasketRecommendationsVisibleProductsMapper.IndexedProductAndRecommendationTypeListAndItemCount, AddToBasketRecommendationsVisibleProductsTrackingParameters>(defaultDispatcher) {

    /**
     * Each IndexedValue keeps the product's position in the source list, and itemCount is the
     * overall count reported with both groups.
     */
    data class IndexedProductAndRecommendationTypeListAndItemCount(
        val indexedProductAndRecommendationTypeList: List<IndexedValue<ProductAndRecommendationType>>,
        val itemCount: Int,
    )

    /**
     * Splits by type. ADD_TO_BASKET goes to recommendations and every other type goes to upsell, with
     * input order kept. For example, indices 0 ADD_TO_BASKET, 1 upsell, 2 ADD_TO_BASKET give recommendations
     * [0, 2] and upsell [1]. An empty input yields two empty lists.
     */
    override suspend fun mapItem(originList: IndexedProductAndRecommendationTypeListAndItemCount) =
        with(originList) {
            val recommendationList: MutableList<IndexedValue<ProductAndRecommendationType>> = mutableListOf()
            val upSellList: MutableList<IndexedValue<ProductAndRecommendationType>> = mutableListOf()
            indexedProductAndRecommendationTypeList.forEach {
                if (it.value.recommendationType == RecommendationType.ADD_TO_BASKET) {
                    recommendationList.add(it)
                } else {
                    upSellList.add(it)
                }
            }
            /**
             * Both product lists get the input's total, not their own sizes: three items split two
             * and one still report 3 in each list.
             */
            AddToBasketRecommendationsVisibleProductsTrackingParameters(
                standardParameters = createProductList(
                    indexedProductListAndRecommendationType = recommendationList,
                    listTotalItemCount = itemCount,
                    productListType = ProductList.Type.ADD_TO_BASKET_RECOMMENDATION),
                upsellParameters = createProductList(
                    indexedProductListAndRecommendationType = upSellList,
                    listTotalItemCount = itemCount,
                    productListType = ProductList.Type.ADD_TO_BASKET_UPSELL_RECOMMENDATION),
                itemCount = itemCount
            )
        }

    companion object {
        /**
         * Maps each entry to its product while keeping the original index, so a group can have
         * gaps such as indices 0 and 2; the recommendation type is dropped and listName is always
         * empty.
         */
        fun createProductList(
            indexedProductListAndRecommendationType: List<IndexedValue<ProductAndRecommendationType>>,
            listTotalItemCount: Int,
            productListType: ProductList.Type,
        ) =
            ProductList(
                products = indexedProductListAndRecommendationType.map {
                    IndexedValue(it.index, it.value.product)
                },
                itemCount = listTotalItemCount,
                listName = "",
                type = productListType
            )
    }
}
