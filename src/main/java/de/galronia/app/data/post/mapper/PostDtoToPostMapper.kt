/*
 * Turns a post DTO into a domain Post and throws IllegalArgumentException when the id, creator
 * (with its id and name), scheduled time, caption or media are missing. Likes, comments and shares
 * default to zero when absent. Media items are converted by PostMediaDtoToPostMediaMapper, and the
 * media type is derived from the result. Product SKUs are parsed into numbers one by one. A
 * product that fails is logged and dropped, so the rest of the post still maps.
 */
package de.galronia.app.data.post.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.post.model.PostDto
import de.galronia.app.domain.post.model.Post
import de.galronia.app.domain.post.model.ProductBaseAndVariantSku
import de.galronia.app.domain.zenvivel.creatorprofile.model.Creator
import logging.Logger2
import java.time.Instant
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive

internal class PostDtoToPostMapper(
    private val postMediaDtoToPostMediaMapper: PostMediaDtoToPostMediaMapper,
    defaultDispatcher: CoroutineDispatcher,
) : BaseMapper<PostDto, Post>(defaultDispatcher) {
    override suspend fun mapItem(postDto: PostDto): Post {
        // A null scheduledAt is rejected later at publishedAtInstant. Malformed text makes
        // Instant.parse throw, and that exception leaves mapItem as it is.
        val publishedAt = postDto.scheduledAt?.let { Instant.parse(it) }

        // A null list throws here, and an empty mapped result throws on the next line. So every
        // Post carries at least one media item.
        val mediaList =
            postDto.mediaDtoList?.let { postMediaDtoToPostMediaMapper.mapValid(it) } ?: throw IllegalArgumentException("mediaDtoList was empty!")
        if (mediaList.isEmpty()) throw IllegalArgumentException("mediaList was empty!")
        return Post(
            id = postDto.id ?: throw IllegalArgumentException("Post id was null"),
            creator = postDto.creator?.let { creatorDto ->
                Creator(
                    id = creatorDto.id ?: throw IllegalArgumentException("Creator id was null"),
                    name = creatorDto.name ?: throw IllegalArgumentException("Creator name was null"),
                    profileImageUrl = creatorDto.profileImageUrl,
                    role = creatorDto.role,
                )
            } ?: throw IllegalArgumentException("Creator was null"),
            publishedAtInstant = publishedAt ?: throw IllegalArgumentException("Post publishedAtInstant was null"),
            likes = postDto.likes ?: 0,
            likesFormatted = postDto.formattedLikesCount,
            comments = postDto.commentsCount ?: 0,
            commentsFormatted = postDto.formattedCommentsCount ?: (postDto.commentsCount ?: 0).toString(),
            products = postDto.products?.mapNotNull { productDto ->
                // A cancelled coroutine is rethrown instead of being treated as a mapping failure
                val baseSkuResult: Result<String> = try {
                    // A missing baseSku is captured as a failure instead of being thrown, so only
                    // this product is affected.
                    Result.success(productDto.baseSku ?: throw IllegalArgumentException("Product baseSku is null"))
                } catch (e: Throwable) {
                    // ensureActive throws only if this coroutine has been cancelled. Otherwise the
                    // exception is kept as a failure.
                    if (e is CancellationException) coroutineContext.ensureActive()
                    Result.failure(e)
                }
                // toLong throws NumberFormatException for non-numeric text such as "12A", which
                // becomes a failure. A failed baseSkuResult is rethrown by getOrThrow and captured
                // again, so both problems reach the same log. A null variantSku stays null.
                val skuResult: Result<ProductBaseAndVariantSku> = try {
                    Result.success(
                        ProductBaseAndVariantSku(
                            baseSku = baseSkuResult.getOrThrow().toLong(),
                            variantSku = productDto.variantSku?.toLong(),
                        ),
                    )
                } catch (e: Throwable) {
                    if (e is CancellationException) coroutineContext.ensureActive()
                    Result.failure(e)
                }
                // Each failed product is logged once with both raw SKU strings.
                skuResult.exceptionOrNull()?.let { error ->
                    if (error is CancellationException) coroutineContext.ensureActive()
                    Logger2.e(
                        error,
                        "Failed to map product baseSku: ${productDto.baseSku} and variantSku: ${productDto.variantSku}",
                    )
                }
                // Failures fold to null and mapNotNull removes them. For example, three products
                // with one non-numeric baseSku give two entries.
                skuResult.fold(
                    onSuccess = { it },
                    onFailure = { error ->
                        if (error is CancellationException) coroutineContext.ensureActive()
                        null
                    },
                )
            } ?: emptyList(),
            caption = postDto.caption ?: throw IllegalArgumentException("Post caption was null"),
            shares = postDto.shares ?: 0,
            mediaList = mediaList,
            mediaType = when {
                // The order matters: with no videos the post is IMAGE, otherwise with no images it
                // is VIDEO, otherwise MIX. Two images and one video give MIX.
                mediaList.filterIsInstance<Post.Media.Video>().isEmpty() -> Post.MediaType.IMAGE
                mediaList.filterIsInstance<Post.Media.Image>().isEmpty() -> Post.MediaType.VIDEO
                else -> Post.MediaType.MIX
            },
        )
    }
}
