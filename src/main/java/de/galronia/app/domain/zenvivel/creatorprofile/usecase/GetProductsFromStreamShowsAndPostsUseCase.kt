/*
 * Loads the products for the SKUs of all recorded shows, with duplicates removed in first-seen
 * order, and keeps at most the first fifteen results from the loader.
 */
package de.galronia.app.domain.zenvivel.creatorprofile.usecase

import de.galronia.app.domain.product.model.Product
import de.galronia.app.domain.zenvivel.feed.model.StreamShowsAndPosts
import app.product.usecase.ProductLoader

class GetProductsFromStreamShowsAndPostsUseCase(
    private val getProductsBySkuListUseCase: ProductLoader
) {
    /**
     * Live shows, upcoming shows and posts are not read.
     */
    suspend operator fun invoke(posts: StreamShowsAndPosts): List<Product> =
        getProductsBySkuListUseCase(posts.recordedShows.map { recordedShow ->
                recordedShow.productSkus
            }
            .flatten().distinct()
        ).take(15)
}
