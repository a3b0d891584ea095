package productdetailsupport

import de.galronia.app.presentation.productdetail.ProductDetailUiEvent.InitialLoad.InitialLoadSource
import de.galronia.app.product.detail.model.ProductDetailNavArgs

/**
 * The tracking source the product page's first load carries, from the page's nav args (the view
 * model's conversion, here where its constructor takes the provider).
 */
class InitialLoadTrackingSourceProvider {

    // Only nav args with tracking context produce a tracking source; the rest load with null.
    fun ProductDetailNavArgs.toInitialLoadTrackingSource(): InitialLoadSource? =
        when (this) {
            is ProductDetailNavArgs.WishList -> InitialLoadSource.DefaultSource
            is ProductDetailNavArgs.Recommendations -> when (type) {
                ProductDetailNavArgs.Recommendations.Type.STANDARD ->
                    InitialLoadSource.RecommendationSource.Standard(navigatedFrom)

                ProductDetailNavArgs.Recommendations.Type.UPSELL ->
                    InitialLoadSource.RecommendationSource.PlainRecommendationSource
            }

            is ProductDetailNavArgs.TvShow -> InitialLoadSource.TvShow(tvChannel, showAirDate)
            is ProductDetailNavArgs.StreamShow -> streamId?.let { InitialLoadSource.Show(it, null, streamType) }
            is ProductDetailNavArgs.Post -> creatorId?.let { InitialLoadSource.Post(postId, it) }
            is ProductDetailNavArgs.IxbeRo,
            is ProductDetailNavArgs.StreamsFeed,
            is ProductDetailNavArgs.Shake,
            is ProductDetailNavArgs.Default,
            -> null
        }
}
