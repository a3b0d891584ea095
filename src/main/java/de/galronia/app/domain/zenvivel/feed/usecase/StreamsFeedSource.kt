package de.galronia.app.domain.zenvivel.feed.usecase

import app.creator.CreatorProfileRepository
import app.domain.zenvivel.SocialLiveShowRepository
import app.product.usecase.ProductLoader
import app.remote2.RemoteApi
import de.galronia.app.domain.post.model.Post
import de.galronia.app.domain.product.model.Product
import de.galronia.app.domain.zenvivel.creatorprofile.model.Creator
import de.galronia.app.domain.zenvivel.feed.model.StreamShowsAndPosts
import de.galronia.app.domain.zenvivel.feed.model.StreamsFeed
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

/**
 * The streams feed (used by StreamsFeedViewModel and [StreamsFeedCollector]): each
 * state of the repository's shows and posts, with the products of the shows, the first page of posts
 * and the suggested creators.
 */
class StreamsFeedSource(
    private val streamingShowRepository: SocialLiveShowRepository,
    private val getProductsBySkuListUseCase: ProductLoader,
    private val postRepository: RemoteApi,
    private val creatorRepository: CreatorProfileRepository,
) {
    fun streamsFeedFlow(): Flow<StreamsFeed> = flow {
        streamingShowRepository.getFollowViewModel().collect(StreamsFeedCollector(this, this@StreamsFeedSource))
    }

    /** The feed after a fresh load of the shows and posts (UpcomingShowsDebugViewModel, as GetStreamsFeedAndNotifyOfRefreshUseCase's execute). */
    suspend fun execute(): StreamsFeed {
        streamingShowRepository.refreshStreamShowsAndPosts()
        return streamsFeedFlow().first()
    }

    /** Each product of the shows, mapped to the id of the first show that presents it. */
    suspend fun getProductByStreamIdMap(streams: StreamShowsAndPosts): Map<Product, String> {
        val shows = streams.liveShows + streams.upcomingShows + streams.recordedShows
        val skuToShowId = LinkedHashMap<Long, String>()
        shows.forEach { show -> show.productSkus.forEach { sku -> skuToShowId.getOrPut(sku) { show.id } } }
        if (skuToShowId.isEmpty()) return emptyMap()
        return getProductsBySkuListUseCase(skuToShowId.keys.toList())
            .mapNotNull { product -> skuToShowId[product.sku.baseSku]?.let { product to it } }
            .toMap()
    }

    suspend fun getPosts(): List<Post> = postRepository.getPostsByPage(POSTS_PER_PAGE, 0, null).posts

    suspend fun getCreatorsSuggestions(): List<Creator> =
        creatorRepository.getCreatorSuggestion(reload = true, perPage = CREATORS_PER_PAGE, query = "CLASSIC")

    private companion object {
        const val POSTS_PER_PAGE = 10
        const val CREATORS_PER_PAGE = 10
    }
}
