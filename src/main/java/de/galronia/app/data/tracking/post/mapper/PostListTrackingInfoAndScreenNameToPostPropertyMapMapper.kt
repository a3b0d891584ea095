/*
 * Turns a post list's tracking info and a screen name into a property map for tracking. Every
 * result holds the impression flag and one nested map per post, built by toMap, which asks the
 * injected media type mapper for the media type value. List type, list name and item count are
 * added only when both the screen name and the list's module name have text. The dispatcher is
 * handed to the BaseMapper base.
 */
package de.galronia.app.data.tracking.post.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.amplitude.constant.PostPropertyKey
import de.galronia.app.domain.tracking.post.model.PostTrackingInfo
import kotlinx.coroutines.CoroutineDispatcher
import tracking.mapper3.MediaTypeMapper
import tracking.mapper3.PostListTrackingInfoAndPropertyScreenName
import app.tracking.common.hasText

class PostListTrackingInfoAndScreenNameToPostPropertyMapMapper(
    val postMediaTypeToMediaTypeTrackingValueMapper: MediaTypeMapper,
    defaultDispatcher: CoroutineDispatcher,
) : BaseMapper<PostListTrackingInfoAndPropertyScreenName, Map<String, Any?>>(defaultDispatcher) {
    override suspend fun mapItem(source: PostListTrackingInfoAndPropertyScreenName): Map<String, Any?> {
        val postListTrackingInfo = source.postListTrackingInfo
        // ITEMS keeps one map per post, in the same order as posts, so an empty post list still
        // gives the key with an empty list.
        val baseProperties = mapOf(
            PostPropertyKey.IS_IMPRESSION.value to postListTrackingInfo.isImpression,
            PostPropertyKey.ITEMS.value to postListTrackingInfo.posts.map {
                toMap(it)
            },
        )
        val pageType = source.propertyScreenName
        val listName = postListTrackingInfo.moduleName

        // List properties are only added when both the page type and the module name are present
        return if (pageType.hasText() && listName.hasText()) {
            // The plus operator builds a new map from both maps rather than changing
            // baseProperties.
            baseProperties +
                mapOf(
                    PostPropertyKey.LIST_TYPE.value to pageType,
                    PostPropertyKey.LIST_NAME.value to "$pageType | $listName",
                    PostPropertyKey.LIST_ITEM_QUANTITY.value to postListTrackingInfo.itemsCount,
                )
        } else {
            baseProperties
        }
    }

    /**
     * These keys are plain strings, not PostPropertyKey values, and a null field keeps its key
     * with a null value.
     */
    suspend fun toMap(trackingInfo: PostTrackingInfo): Map<String, Any?> {
        return mapOf(
            "id" to trackingInfo.postId,
            "position" to trackingInfo.position,
            "likes" to trackingInfo.likes,
            "media_type" to postMediaTypeToMediaTypeTrackingValueMapper.map(trackingInfo.mediaType),
            "publish_time" to trackingInfo.publishedAt,
        )
    }
}
