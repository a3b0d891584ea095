package de.galronia.app.data.zenvivel.creatorprofile

import de.galronia.app.data.zenvivel.util.toStreamShowsAndPostsImpl
import de.galronia.app.domain.zenvivel.feed.model.StreamShowsAndPosts
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import service.CreatorService

class CreatorRepositoryImpl(
    private val creatorServiceProvider: () -> CreatorService,
) : CreatorRepository {

    override suspend fun getStreamShowsAndPostsByCreatorId(
        creatorId: String,
    ): Result<StreamShowsAndPosts> = coroutineScope {
        runCatching {
            // Each async is awaited at once, so the post request starts only after the first 20
            // shows have loaded.
            val showResponse = async {
                creatorServiceProvider.invoke()
                    .loadShowRecommendations(
                        userId = creatorId,
                        page = 0,
                        pageSize = 20
                    )
            }.await()
            val posts = async {
                getPostsByCreatorId(creatorId)
            }.await()

            // Paired for the mapping below, which replaces the converted result's posts; a throw
            // while converting also gives a failed Result.
            showResponse to posts
        }.mapCatching { (showResponse, posts) ->
            toStreamShowsAndPostsImpl(this@CreatorRepositoryImpl, showResponse)
                .copy(posts = posts)
        }
    }

}
