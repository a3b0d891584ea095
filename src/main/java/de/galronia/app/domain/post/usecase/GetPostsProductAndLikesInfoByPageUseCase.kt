/*
 * Loads one page of posts and streams it twice: first as bare posts, then with products and likes
 * filled in. execute builds the page, optionally putting a linked post first, and pipes
 * getPostAndProductInfoListFlow through PostPageCollector, which wraps each list with the page's
 * paging. The first pass records each post's base SKUs in a map that the second pass reads, so
 * both steps must run in that order inside one flow. Products for the whole page come from one
 * grouped request, while likes are fetched post by post.
 */
package de.galronia.app.domain.post.usecase

import de.galronia.app.domain.post.model.Post
import de.galronia.app.domain.post.model.PostPage
import de.galronia.app.domain.post.model.PostProductAndLikesInfo
import de.galronia.app.domain.post.model.PostProductAndLikesInfoPage
import de.galronia.app.domain.post.model.ProductBaseAndVariantSku
import de.galronia.app.domain.product.model.Product
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import de.galronia.app.domain.post.model.PostLikes
import de.galronia.app.domain.post.model.PostsByPageRequest
import de.galronia.app.dynamiccontent.viewmodel.GetPostsByPageUseCase
import productlist.GetProductsUseCase

class GetPostsProductAndLikesInfoByPageUseCase(
    private val dispatcher: CoroutineContext,
    private val getPostsByPageUseCase: GetPostsByPageUseCase,
    private val getProductsUseCase: GetProductsUseCase,
    private val getPostLikesUseCase: GetPostLikesUseCase,
) {
    // The requested page, first without products and likes, then with them (used by PostsViewModel).
    fun execute(request: PostsByPageRequest): Flow<PostProductAndLikesInfoPage> = flow {
        val loaded = getPostsByPageUseCase(request.pageSize, request.page, request.creatorId)
        // A linked post (initialPostId, the feed's postId arg) opens the feed: first on the first page, on no other.
        val linked = request.initialPostId?.takeIf { request.page == 0 }?.let { getPostsByPageUseCase.postRepository.getPostById(null, it) }
        // When initialPostId is set, the post with that id is removed from the loaded list and the
        // fetched linked post goes first. Example: ids [a, b, c] with initialPostId b give [b, a,
        // c] on page 0 and [a, c] on page 1. If the lookup returns null on page 0, b is simply
        // dropped.
        val page = request.initialPostId?.let { id -> loaded.copy(posts = listOfNotNull(linked) + loaded.posts.filter { it.id != id }) } ?: loaded
        // Each list the inner flow emits is re-emitted on this flow as a page carrying
        // page.paging.
        getPostAndProductInfoListFlow(page).collect(PostPageCollector(this, page))
    }

    /**
     * An empty SKU list skips the products call; grouping by baseSku lets one base SKU map to
     * several products.
     */
    private suspend fun getBaseSkuToProductsMap(skus: List<Long>): Map<Long, List<Product>> =
        if (skus.isEmpty()) emptyMap() else getProductsUseCase.execute(skus).groupBy { it.sku.baseSku }

    private suspend fun getPostLikesOrNull(postId: String): PostLikes? = getPostLikesUseCase.execute(postId)

    // Emits the posts first without products and likes, then again once they are populated.
    fun getPostAndProductInfoListFlow(
        page: PostPage,
    ): Flow<List<PostProductAndLikesInfo>> =
        flow {
            // Keyed by post id, so if two posts share an id, the later post's SKUs replace the
            // earlier ones.
            val skuIdsByPostId = mutableMapOf<String, List<Long>>()

            val postsWithoutProductsList =
                getPostsWithoutProductsAndLikes(
                    page,
                    skuIdsByPostId,
                )

            emit(postsWithoutProductsList)

            val postsWithProductsList =
                populatePostsWithProductsAndLikes(
                    skuIdsByPostId,
                    postsWithoutProductsList,
                )

            emit(postsWithProductsList)
        }

    private suspend fun getPostsWithoutProductsAndLikes(
        page: PostPage,
        skuIdsByPostId: MutableMap<String, List<Long>>,
    ): List<PostProductAndLikesInfo> =
        withContext(dispatcher) {
            page.posts.map { post ->
                val allSkus = getAllSkuIds(post)
                skuIdsByPostId[post.id] = allSkus
                PostProductAndLikesInfo(post, null, null)
            }
        }

    private fun getAllSkuIds(post: Post): List<Long> =
        post.products.map(ProductBaseAndVariantSku::baseSku)

    private suspend fun populatePostsWithProductsAndLikes(
        skuIdsByPostId: Map<String, List<Long>>,
        postsWithoutProductsList: List<PostProductAndLikesInfo>,
    ): List<PostProductAndLikesInfo> =
        withContext(dispatcher) {
            // A single products request covers every distinct base SKU across the whole page.
            val baseSkuToProductsMap = getBaseSkuToProductsMap(skuIdsByPostId.values.flatten().distinct())

            postsWithoutProductsList.map { postWithoutProductsAndLikes ->
                val skuId = getAllSkuIds(postWithoutProductsAndLikes.post).distinct()
                val products =
                    baseSkuToProductsMap
                        .run {
                            // Takes the first product fetched for each base SKU; SKUs with no
                            // product are skipped, so this list can be shorter than post.products.
                            skuId.mapNotNull { this[it]?.firstOrNull() }
                        }

                val baseSkuToVariantSkuMap: MutableMap<Long, Long> = mutableMapOf()
                for (basePostSku in postWithoutProductsAndLikes.post.products) {
                    // Entries without a variantSku leave the map untouched; for a repeated base
                    // SKU, the last non-null variant wins.
                    baseSkuToVariantSkuMap[basePostSku.baseSku] = basePostSku.variantSku ?: continue
                }

                val productsWithVariantId =
                    products.map { product ->
                        val variantSkuId = baseSkuToVariantSkuMap[product.sku.baseSku]
                        // Example: a fetched product with base 10 and a post entry (10, 11) yields
                        // sku (10, 11); with no variant, the fetched sku stays.
                        if (variantSkuId != null) {
                            product.copy(
                                sku =
                                    Product.Sku(
                                        baseSku = product.sku.baseSku,
                                        variantSku = variantSkuId,
                                    ),
                            )
                        } else {
                            product
                        }
                    }

                // Awaited right after starting, so each post's likes finish before the next post
                // is mapped; a null result is kept as null likes.
                val postLikes = async { getPostLikesOrNull(postWithoutProductsAndLikes.post.id) }.await()

                PostProductAndLikesInfo(
                    post = postWithoutProductsAndLikes.post,
                    products = productsWithVariantId,
                    likes = postLikes,
                )
            }
        }

    /**
     * Adapts list emissions into page emissions, giving both emissions of one page the same
     * paging.
     */
    private class PostPageCollector(
        private val collector: FlowCollector<PostProductAndLikesInfoPage>,
        private val page: PostPage,
    ) : FlowCollector<List<PostProductAndLikesInfo>> {
        override suspend fun emit(value: List<PostProductAndLikesInfo>) {
            collector.emit(PostProductAndLikesInfoPage(page.paging, value))
        }
    }
}
