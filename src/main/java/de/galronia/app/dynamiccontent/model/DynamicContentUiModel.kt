/*
 * Defines immutable UI models for dynamically delivered content blocks as one sealed hierarchy, so
 * a renderer can cover every block type in an exhaustive when expression. Banners, videos,
 * category containers and product lists carry an entry id and implement the WithEntryId marker.
 * Product lists also implement WithTitle. Banner and PromotionBar both use Banner.Destination for
 * their tap target. Product grid tracking info is annotated for kotlinx serialization.
 */
package de.galronia.app.dynamiccontent.model

import androidx.compose.ui.graphics.Color
import de.galronia.app.categories.model.CategoryUiModel
import de.galronia.app.common.product.model.ProductItemUiModel
import de.galronia.app.dynamiccontent.model.subcomponent.ButtonUiModel
import de.galronia.app.dynamiccontent.model.subcomponent.TextUiModel
import de.galronia.app.zenvivel.feed.post.carousel.model.PostCarouselItemUiModel
import de.galronia.search.search.domain.model.ProductVariant
import kotlinx.serialization.Serializable
import kotlinx.collections.immutable.ImmutableList
import androidx.compose.ui.unit.IntSize

sealed class DynamicContentUiModel {
    /**
     * Declares no members and only tags types, so each implementer declares its own entryId
     * property and the value cannot be read through this interface.
     */
    interface WithEntryId

    interface WithTitle

    /**
     * Does not extend DynamicContentUiModel, so a when over the sealed hierarchy never includes
     * it.
     */
    data class Downloadable(
        val title: String,
        val url: String,
    )

    data class PromotionBar(
        val voucherCode: String,
        val title: String,
        val germanLegalText: String,
        val globalGermanLegalText: String,
        val destination: Banner.Destination,
    ) : DynamicContentUiModel()

    data class Text(
        val markdownString: String,
        val backgroundColor: Color,
        val textColor: Color,
    ) : DynamicContentUiModel()

    data class Banner(
        val entryId: String,
        val title: TextUiModel,
        val subtitle: TextUiModel?,
        val imageUrl: String,
        val imageSize: IntSize,
        val destination: Destination?,
        val button: ButtonUiModel?,
    ) : DynamicContentUiModel(), WithEntryId {
        /**
         * Sealed, so code that handles a tap must cover all three targets.
         */
        sealed class Destination {
            data class SearchResults(
                val title: String,
                val campaignId: String,
            ) : Destination()

            data class Product(
                val sku: Long,
            ) : Destination()

            data class DynamicPage(
                val title: String,
                val pageId: String,
            ) : Destination()
        }
    }

    /**
     * Unlike Banner, the destination and button are non-null, and the target is always a search
     * results page.
     */
    data class Video(
        val entryId: String,
        val url: String,
        val title: TextUiModel,
        val subtitle: TextUiModel?,
        val placeholderUrl: String,
        val destination: SearchResultsDestination,
        val button: ButtonUiModel,
    ) : DynamicContentUiModel(), WithEntryId {
        data class SearchResultsDestination(
            val title: String,
            val campaignId: String,
        )
    }

    data class CategoriesContainer(
        val entryId: String,
        val title: String,
        val categories: ImmutableList<CategoryUiModel>,
        val categoryTrackingInfoKey: String?,
    ) : DynamicContentUiModel(), WithEntryId

    data class RecentProducts(
        val title: String,
        val productItemUiModels: ImmutableList<ProductItemUiModel>,
    ) : DynamicContentUiModel()

    data class Spacer(val height: Int) : DynamicContentUiModel()

    /**
     * Grid and Carousel carry identical fields, so only the subtype tells them apart.
     */
    sealed class Product : DynamicContentUiModel(), WithEntryId, WithTitle {
        data class Grid(
            val entryId: String,
            val title: String,
            val productItemUiModels: ImmutableList<ProductItemUiModel>,
        ) : Product() {

            /**
             * Every subclass field must itself be serializable for the serialization plugin to
             * generate serializers.
             */
            @Serializable
            sealed class TrackingInfo {

                /**
                 * The domain Product is fully qualified because a bare Product here would resolve
                 * to the enclosing DynamicContentUiModel.Product.
                 */
                @Serializable
                data class Home(
                    val listName: String,
                    val product: de.galronia.app.domain.product.model.Product,
                ) : TrackingInfo()

                @Serializable
                data class Campaign(
                    val id: String,
                    val productVariant: ProductVariant,
                ) : TrackingInfo()
            }
        }

        data class Carousel(
            val entryId: String,
            val title: String,
            val productItemUiModels: ImmutableList<ProductItemUiModel>,
        ) : Product()
    }

    /**
     * Does not extend DynamicContentUiModel either, so it sits outside the sealed set of block
     * types.
     */
    data class PostsCarousel(
        val postCarouselItemUiModels: ImmutableList<PostCarouselItemUiModel>,
    )
}
