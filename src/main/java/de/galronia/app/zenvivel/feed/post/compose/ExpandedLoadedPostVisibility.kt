/*
 * Reports every product key of a loaded post, with its post id and feed key, as one
 * products-visibility event.
 */
package de.galronia.app.zenvivel.feed.post.compose

import de.galronia.app.zenvivel.feed.post.model.PostUiModel
import de.galronia.app.zenvivel.feed.post.model.PostsUiEvent

/**
 * Expanded-Modus Variante der visibleProductKeys Emission:
 * meldet die Produkt-Keys aller Produkte des geladenen Posts.
 */
internal class ExpandedLoadedPostVisibility(
    private val onEvent: (PostsUiEvent) -> Unit,
    private val post: PostUiModel.Loaded,
    private val feedKey: String,
) {
    fun emit() {
        val postId = post.postId
        // Callers must ensure the products state is WithProducts; any other state makes this cast
        // throw ClassCastException.
        val withProducts = post.productsUiState as PostUiModel.Loaded.ProductsUiState.WithProducts
        // Order and duplicates follow productItemUiModels; no products yields an empty key list.
        val visibleProductKeys = withProducts.productItemUiModels.map { it.productKey }
        onEvent(PostsUiEvent.OnProductsVisibilityChanged(postId, feedKey, visibleProductKeys))
    }
}
