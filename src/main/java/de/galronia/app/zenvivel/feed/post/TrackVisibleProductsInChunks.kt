/*
 * Reports which products of a post became visible. The first call for a post id records the id and
 * decodes each product key from JSON into a Product. It also decodes the tracking info string and
 * keeps its postTrackingInfo. It then calls trackVisibleProductsUseCase once per chunk of indexed
 * products. Any failure, including a decode error, is logged with the keys and post id and is not
 * rethrown.
 */
package de.galronia.app.zenvivel.feed.post

import de.galronia.app.domain.product.model.Product
import de.galronia.app.domain.tracking.impression.model.VisibleItemsTrackingParameters
import de.galronia.app.domain.tracking.post.model.PostAndCreatorTrackingInfo
import logging.Logger2

internal suspend fun PostsViewModel.trackVisibleProductsInChunks(
    postId: String,
    productKeys: List<String>,
    postAndCreatorTrackingInfo: String,
) {
    runCatching {
        // The products of a post are tracked only once
        if (pendingFollowStreamerIds.contains(postId)) return
        // The id is added before decoding, so a post whose JSON fails to decode is still marked
        // and is not attempted again.
        pendingFollowStreamerIds.add(postId)

        val products = productKeys.filterNotNull().map {
            json.decodeFromString(Product.serializer(), it)
        }

        val postTrackingInfo =
            json
                .decodeFromString(PostAndCreatorTrackingInfo.serializer(), postAndCreatorTrackingInfo)
                .postTrackingInfo
        // Indices come from the whole list before chunking. For example, 19 products give chunks
        // of 8, 8 and 3 with indices 0–7, 8–15 and 16–18, and every call reports a total of 19.
        val productChunks = products.withIndex().toList().chunked(8)
        productChunks.forEach { indexedProducts ->
            trackVisibleProductsUseCase.execute(
                VisibleItemsTrackingParameters.ProductsWithPostInformation(
                    products = indexedProducts,
                    totalProductsCount = products.size,
                    postTrackingInfo = postTrackingInfo,
                ),
            )
        }
    }.onFailure { error ->
        Logger2.e(
            error,
            "Couldn't track visible products $productKeys for $postId",
        )
    }
}
