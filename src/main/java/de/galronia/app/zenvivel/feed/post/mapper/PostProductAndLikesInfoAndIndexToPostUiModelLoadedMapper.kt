/*
 * Turns one feed post, with its products, likes and zero-based list index, into a loaded post UI
 * model for display. The main mapping method pulls creator and post fields from the post, then
 * runs each risky sub-mapping (publish-date label, likes state, products state, tracking JSON key)
 * inside its own Result wrapper. A failure in any of these is logged and replaced by a fallback
 * value, so one bad field does not drop the whole post. Each catch block lets a
 * CancellationException escape when the coroutine is actually cancelled. Media mapping is the only
 * step run without a wrapper.
 */
package de.galronia.app.zenvivel.feed.post.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.post.model.PostLikes
import de.galronia.app.domain.post.model.PostProductAndLikesInfo
import de.galronia.app.domain.product.model.Product
import de.galronia.app.domain.zenvivel.creatorprofile.model.CreatorInformation
import de.galronia.app.domain.tracking.post.model.PostAndCreatorTrackingInfo
import de.galronia.app.domain.tracking.post.model.PostTrackingInfo
import de.galronia.app.zenvivel.common.follow.model.FollowUiState
import de.galronia.app.zenvivel.feed.post.model.PostInfo
import de.galronia.app.zenvivel.feed.post.model.PostLikesUiState
import de.galronia.app.zenvivel.feed.post.model.PostUiModel
import logging.Logger2
import feed.mapper.PostLikesUiMapper
import feed.mapper.PostMediaUiMapper
import feed.mapper.RelativeTimeMapper
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.json.Json
import tracking5.TrackedIndicesSaver

/**
 * Holds the injected sub-mappers and the Json instance; it keeps no mutable state of its own, so
 * each mapped item depends only on its input.
 */
class PostProductAndLikesInfoAndIndexToPostUiModelLoadedMapper(
    private val productsToProductsUiStateMapper: ProductsToProductsUiStateMapper,
    private val postLikesToPostLikesUiStateMapper: PostLikesUiMapper,
    private val instantToFormattedCreatedAtStringMapper: RelativeTimeMapper,
    private val postMediaToPostMediaUiModelMapper: PostMediaUiMapper,
    private val json: Json,
    defaultDispatcher: CoroutineDispatcher,
) : BaseMapper<
    PostProductAndLikesInfoAndIndexToPostUiModelLoadedMapper.PostProductAndLikesInfoAndIndex,
    PostUiModel.Loaded,
    >(defaultDispatcher) {
    /**
     * Input pairing: index is read as zero-based, since tracking reports it as index + 1.
     */
    data class PostProductAndLikesInfoAndIndex(
        val postProductAndLikesInfo: PostProductAndLikesInfo,
        val index: Int,
    )

    /**
     * Yields the relative publish-time label, or an empty string when the instant is null or the
     * formatter throws; either failure is logged with the raw value first.
     */
    private suspend fun getFormattedCreatedAt(createdAt: Instant?): String {
        val createdAtResult: Result<Instant> =
            try {
                // A null instant makes require throw IllegalArgumentException, which the catch
                // turns into a failure, so the formatter never receives null.
                require(!(createdAt == null)) { "The createdAt should not be null" }
                Result.success(createdAt)
            } catch (error: Throwable) {
                // A cancelled coroutine is rethrown instead of being treated as a mapping failure.
                if (error is CancellationException) coroutineContext.ensureActive()
                Result.failure(error)
            }
        val formattedResult: Result<String> =
            if (createdAtResult.isFailure) {
                val error = createdAtResult.exceptionOrNull()
                if (error is CancellationException) coroutineContext.ensureActive()
                // The fallback exception is built only if a failed Result reports no exception; it
                // keeps the chain typed as Result<String>.
                Result.failure(error ?: IllegalStateException("Current state is failure without exception!"))
            } else {
                try {
                    Result.success(instantToFormattedCreatedAtStringMapper.map(createdAtResult.getOrThrow()))
                } catch (error: Throwable) {
                    if (error is CancellationException) coroutineContext.ensureActive()
                    Result.failure(error)
                }
            }
        if (formattedResult.isFailure) {
            if (formattedResult.exceptionOrNull() is CancellationException) coroutineContext.ensureActive()
            Logger2.log("Failed to format createdAt: $createdAt")
        }
        /**
         * An empty label is the agreed fallback, so the UI shows no date rather than failing the
         * post.
         */
        return formattedResult.getOrElse { error ->
            if (error is CancellationException) coroutineContext.ensureActive()
            ""
        }
    }

    /**
     * Passes likes through as given, null included; the likes mapper decides what null means. Any
     * thrown error is logged and becomes PostLikesUiState.Error.
     */
    private suspend fun toPostLikesUiState(likes: PostLikes?): PostLikesUiState {
        val result: Result<PostLikesUiState> =
            try {
                Result.success(postLikesToPostLikesUiStateMapper.map(likes))
            } catch (error: Throwable) {
                if (error is CancellationException) coroutineContext.ensureActive()
                Result.failure(error)
            }
        result.exceptionOrNull()?.let { error ->
            if (error is CancellationException) coroutineContext.ensureActive()
            Logger2.e(error, "Couldn't map $likes to ${PostLikesUiState::class.simpleName}")
        }
        return result.getOrElse { error ->
            if (error is CancellationException) coroutineContext.ensureActive()
            PostLikesUiState.Error
        }
    }

    /**
     * Products are passed through as given, null included; a thrown error is logged and falls back
     * to WithoutProducts.Loading rather than to an error state.
     */
    private suspend fun toProductsUiState(products: List<Product>?): PostUiModel.Loaded.ProductsUiState {
        val result: Result<PostUiModel.Loaded.ProductsUiState> =
            try {
                Result.success(productsToProductsUiStateMapper.map(products))
            } catch (error: Throwable) {
                if (error is CancellationException) coroutineContext.ensureActive()
                Result.failure(error)
            }
        result.exceptionOrNull()?.let { error ->
            if (error is CancellationException) coroutineContext.ensureActive()
            Logger2.e(error, "Couldn't map from $products to ProductsUiState")
        }
        return result.getOrElse { error ->
            if (error is CancellationException) coroutineContext.ensureActive()
            PostUiModel.Loaded.ProductsUiState.WithoutProducts.Loading
        }
    }

    @Suppress("MagicNumber")
    override suspend fun mapItem(input: PostProductAndLikesInfoAndIndex): PostUiModel.Loaded {
        val (postProductAndLikesInfo, index) = input
        val post = postProductAndLikesInfo.post
        val postId = post.id
        val creatorId = post.creator.id
        val creatorName = post.creator.name
        // A missing profile image becomes an empty string, and this same value feeds both PostInfo
        // and the tracking CreatorInformation.
        val creatorImagePath = post.creator.profileImageUrl.orEmpty()
        val creatorRole = post.creator.role
        val postText = post.caption
        val formattedCreatedAt = getFormattedCreatedAt(post.publishedAtInstant)
        val postInfo =
            PostInfo(
                postId = postId,
                creatorId = creatorId,
                creatorImageUrl = creatorImagePath,
                creatorName = creatorName,
                publishedAtLabel = formattedCreatedAt,
                description = postText,
                likesUiState = toPostLikesUiState(postProductAndLikesInfo.likes),
                followUiState = FollowUiState.Hidden,
                creatorRole = creatorRole,
            )
        val productsUiState = toProductsUiState(postProductAndLikesInfo.products)
        val postAndCreatorTrackingInfo: Result<PostAndCreatorTrackingInfo> =
            try {
                // The tracking date uses the device's default zone, so one instant can yield
                // different strings on devices set to different zones. If formatting throws, the
                // whole tracking info becomes a failure.
                val formattedCreationDate =
                    DateTimeFormatter.ofPattern(
                        "yyyy-MM-dd HH:mm:ss",
                    ).withZone(ZoneId.systemDefault()).format(post.publishedAtInstant)
                Result.success(
                    PostAndCreatorTrackingInfo(
                        postTrackingInfo =
                            PostTrackingInfo(
                                postId = postId,
                                postTitle = postText,
                                creatorId = creatorId,
                                creatorName = creatorName,
                                creatorRole = creatorRole,
                                position = index + 1,
                                mediaType = post.mediaType,
                                publishedAt = formattedCreationDate,
                                likes = postProductAndLikesInfo.likes?.likesCount,
                            ),
                        creatorInformation =
                            CreatorInformation(
                                id = creatorId,
                                name = creatorName,
                                description = null,
                                profileImageUrl = creatorImagePath,
                                followersCount = 0,
                                liveStreamViewsCount = 0,
                                creatorShareUrl = "",
                                role = creatorRole,
                            ),
                    ),
                )
            } catch (error: Throwable) {
                if (error is CancellationException) coroutineContext.ensureActive()
                Result.failure(error)
            }
        // The key is the tracking info serialized to a JSON string. A failure from the step above
        // is carried through unchanged, and serializer errors are captured the same way.
        val analyticsKeyResult: Result<String> =
            if (postAndCreatorTrackingInfo.isFailure) {
                val error = postAndCreatorTrackingInfo.exceptionOrNull()
                if (error is CancellationException) coroutineContext.ensureActive()
                Result.failure(error ?: IllegalStateException("Current state is failure without exception!"))
            } else {
                try {
                    Result.success(
                        json.encodeToJsonElement(
                            PostAndCreatorTrackingInfo.serializer(),
                            postAndCreatorTrackingInfo.getOrThrow(),
                        ).toString(),
                    )
                } catch (error: Throwable) {
                    if (error is CancellationException) coroutineContext.ensureActive()
                    Result.failure(error)
                }
            }
        // Only a failed key is logged, and the message includes the whole input for diagnosis.
        analyticsKeyResult.exceptionOrNull()?.let { error ->
            if (error is CancellationException) coroutineContext.ensureActive()
            Logger2.e(
                error,
                "Couldn't get a proper key ${PostAndCreatorTrackingInfo::class.simpleName} for $postProductAndLikesInfo",
            )
        }
        // Computed on every call, even when the JSON key succeeds; when used, the key is the
        // data-class string of the input instead of JSON.
        val defaultAnalyticsKey = postProductAndLikesInfo.toString()
        val analyticsKey =
            analyticsKeyResult.getOrElse { error ->
                if (error is CancellationException) coroutineContext.ensureActive()
                defaultAnalyticsKey
            }

        // Each media item goes through the media mapper in list order. Exceptions from it are not
        // caught here and propagate out of this method.
        return PostUiModel.Loaded(
            postId = postId,
            postInfo = postInfo,
            productsUiState = productsUiState,
            postMediaUiModels =
                post.mediaList.map { postMediaToPostMediaUiModelMapper.map(it) }.toImmutableList(),
            postAndCreatorTrackingInfoKey = analyticsKey,
        )
    }
}
