/*
 * Turns a post and its position in the feed into one carousel item, chosen by the type of the
 * post's first media entry: an image item or a video item. Both item kinds carry the post's
 * caption, its id and a tracking key built from the post and its index. The key comes from the
 * tracking mapper, with the post's text as the fallback. A blank or missing media URL stops the
 * mapping.
 */
package de.galronia.app.zenvivel.feed.post.carousel.mapper

import android.content.Context
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.post.model.Post
import de.galronia.app.domain.tracking.post.model.PostAndCreatorTrackingInfo
import de.galronia.app.zenvivel.feed.post.carousel.model.PostCarouselItemUiModel
import kotlinx.coroutines.CoroutineDispatcher
import app.durationformat.DurationFormatMapper
import kotlinx.coroutines.ensureActive
import logging.ErrorLogger
import feed.mapper.PostTrackingInfoMapper
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext

/**
 * The dispatcher is handed on to BaseMapper, and mapItem supplies the per-item conversion.
 */
class IndexedPostToPostCarouselItemUiModelMapper(
    private val indexedPostToPostCreatorTrackingInfoKeyMapper: PostTrackingInfoMapper,
    private val doubleSecondsToFormattedStringMapper: DurationFormatMapper,
    context: Context,
    defaultDispatcher: CoroutineDispatcher,
) : BaseMapper<IndexedPostToPostCarouselItemUiModelMapper.IndexedPost, PostCarouselItemUiModel>(
    defaultDispatcher,
) {

    /**
     * The index is used only to build the tracking key.
     */
    data class IndexedPost(val index: Int, val post: Post)

    /**
     * Evaluated only once per mapper instance, on first use, so every image item gets the same
     * thumbnail value.
     */
    // (an image has no duration: its label is empty)
    private val contextString by lazy { "" }

    /**
     * Builds the item's tracking key. If the tracking mapper fails, post.toString() is used, so a
     * key is returned whenever the coroutine is still active.
     */
    suspend fun getPostAndCreatorTrackingInfoKey(post: Post, postIndex: Int): String {
        return try {
            indexedPostToPostCreatorTrackingInfoKeyMapper.map(IndexedPost(postIndex, post))
        } catch (t: Throwable) {
            // A cancellation of the running job is passed on; any other failure falls back to the post's text
            if (t is CancellationException) {
                // Rethrows only if this coroutine has been cancelled. Otherwise the exception is
                // logged and handled like any other failure.
                coroutineContext.ensureActive()
            }
            ErrorLogger.e(t, "Couldn't get a proper key ${PostAndCreatorTrackingInfo::class.simpleName} for $post")
            post.toString()
        }
    }

    override suspend fun mapItem(item: IndexedPost): PostCarouselItemUiModel {
        val post = item.post
        // Only the first media entry decides the item type, and first() throws on an empty list.
        val media = post.mediaList.first()

        return when (media) {
            is Post.Media.Image -> {
                val thumbnailUrl = contextString
                val description = post.caption
                val creatorName = post.id
                val imageUrl = media.url
                // A null, empty or whitespace-only URL aborts this item with
                // IllegalArgumentException.
                if (imageUrl == null || imageUrl.isBlank()) {
                    throw IllegalArgumentException("Required value was null or blank.")
                }
                PostCarouselItemUiModel.Image(
                    imageUrl,
                    thumbnailUrl,
                    description,
                    creatorName,
                    getPostAndCreatorTrackingInfoKey(post, item.index),
                )
            }

            is Post.Media.Video -> {
                val thumbnailUrl = media.payload.thumbnailUrl
                // The duration from the payload metadata is turned into display text by the
                // injected DurationFormatMapper.
                val duration = doubleSecondsToFormattedStringMapper.map(media.payload.metadata.duration)
                val description = post.caption
                val creatorName = post.id
                val videoUrl = media.url
                if (videoUrl == null || videoUrl.isBlank()) {
                    throw IllegalArgumentException("Required value was null or blank.")
                }
                PostCarouselItemUiModel.Video(
                    videoUrl,
                    duration,
                    description,
                    creatorName,
                    getPostAndCreatorTrackingInfoKey(post, item.index),
                    thumbnailUrl,
                )
            }
        }
    }
}
