/*
 * Tracks a click on a product inside a post and logs any failure. It decodes a Product from the
 * JSON in postId and the post tracking info from the JSON in productKey. It then finds the
 * product's position among that post's products by variant SKU and reports the click, with item
 * count and position, to the list click use case.
 */
package de.galronia.app.zenvivel.feed.post

import de.galronia.app.domain.product.model.Product
import de.galronia.app.domain.tracking.click.model.ListClickTrackingParameters
import de.galronia.app.domain.tracking.post.model.PostAndCreatorTrackingInfo
import kotlinx.coroutines.CoroutineScope

class ProductClickCoroutine(
    private val viewModel: PostsViewModel,
    private val postId: String,
    private val productKey: String,
) {
    suspend fun invoke(
        scope: CoroutineScope,
    ) {
        runCatching {
            val product =
                viewModel.json.decodeFromString(Product.serializer(), postId)
            val postTrackingInfo =
                viewModel.json.decodeFromString(PostAndCreatorTrackingInfo.serializer(), productKey)
                    .postTrackingInfo
            val postProductsLength = viewModel.getPostProducts(postTrackingInfo.postId).size
            // indexOfFirst gives -1 when no post product has a matching SKU, and that -1 is sent
            // as the position. For example, a match on the third of five products gives position 2
            // with itemCount 5.
            val productIndex =
                viewModel
                    .getPostProducts(postTrackingInfo.postId)
                    .indexOfFirst { productUiModel -> productUiModel.sku == product.sku.variantSku }

            viewModel.trackListClickUseCase.execute(
                ListClickTrackingParameters.WithProductInformation.Post(
                    product,
                    itemCount = postProductsLength,
                    position = productIndex,
                    postTrackingInfo = postTrackingInfo,
                ),
            )
        }.onFailure { throwable ->
            timber.log.Timber.e(throwable, "Could not track list click for key: $postId")
        }
    }
}
