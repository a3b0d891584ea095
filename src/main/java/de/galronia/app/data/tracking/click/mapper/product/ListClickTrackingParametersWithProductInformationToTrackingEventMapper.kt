/*
 * Builds the "product_list_click" tracking event for a product tapped in a list, starting from the
 * click parameters, list info and screen name. The product part comes from two injected mappers:
 * one turns the whole input into a product property and the other turns that into a key-value map.
 * A post click adds post properties to that map and a TV player click adds video properties; any
 * other click keeps the product map unchanged. Null values are dropped last, so the event only
 * carries non-null entries.
 */
package de.galronia.app.data.tracking.click.mapper.product

import com.ixbefen.domain.mapper.BaseMapper
import kotlinx.coroutines.CoroutineDispatcher
import de.galronia.app.data.tracking.click.model.ListInfo
import de.galronia.app.data.tracking.common.model.TrackingEvent
import de.galronia.app.data.tracking.post.mapper.PostListTrackingInfoAndScreenNameToPostPropertyMapMapper
import de.galronia.app.domain.tracking.click.model.ListClickTrackingParameters
import de.galronia.app.domain.tracking.click.model.ListClickTrackingParameters.WithProductInformation
import de.galronia.app.domain.tracking.livetv.model.TvPlayerTrackingInfo
import de.galronia.app.domain.tracking.post.model.PostListTrackingInfo
import logging.Logger
import tracking.mapper3.PostListTrackingInfoAndPropertyScreenName
import app.tracking.mapper5.ProductPropertiesMapper
import app.tracking.livetv.TvPlayerTrackingMapper

/**
 * Each dependency is used once per mapped item, and none keeps state between calls.
 */
internal class ListClickTrackingParametersWithProductInformationToTrackingEventMapper(
    defaultDispatcher: CoroutineDispatcher,
    private val listClickTrackingParametersWithProductInformationToProductPropertyMapper: ListClickTrackingParametersWithProductInformationToProductPropertyMapper,
    private val productPropertyToMapMapper: ProductPropertiesMapper,
    private val postListTrackingInfoAndScreenNameToPostPropertyMapMapper: PostListTrackingInfoAndScreenNameToPostPropertyMapMapper,
    private val tvPlayerTrackingInfoToVideoPropertyMapMapper: TvPlayerTrackingMapper
) : BaseMapper<ListClickTrackingParametersWithProductInformationToTrackingEventMapper.ProductInformationListInfoAndPropertyScreenName, TrackingEvent>(
    defaultDispatcher
) {

    /**
     * Input bundle for one click. The subtype of trackingParameters decides which extra properties
     * the event gets.
     */
    data class ProductInformationListInfoAndPropertyScreenName(
        val trackingParameters: ListClickTrackingParameters.WithProductInformation,
        val listInfo: ListInfo,
        val propertyScreenName: String?
    )

    override suspend fun mapItem(
        value: ProductInformationListInfoAndPropertyScreenName
    ): TrackingEvent {
        /**
         * The whole bundle, including listInfo and propertyScreenName, goes to the product
         * property mapper, not just the tracking parameters.
         */
        val event = listClickTrackingParametersWithProductInformationToProductPropertyMapper.map(value)
        val map = productPropertyToMapMapper.map(event)

        /**
         * Extra properties are added with putAll, so a post or video key that matches a product
         * key replaces the product value. The non-null filter runs after merging, which makes the
         * !! cast in mapValues safe.
         */
        return TrackingEvent(
            "product_list_click",
            when (val params = value.trackingParameters) {
                is WithProductInformation.Post -> map.withPostParametersFrom(params)
                is WithProductInformation.TvPlayer -> map.withVideoParametersFrom(params.tvPlayerTrackingInfo)
                else -> map
            }.filterValues { it != null }.mapValues { it.value!! }
        )
    }

    /**
     * Returns a new map and leaves the receiver untouched.
     */
    private suspend fun Map<String, Any?>.withPostParametersFrom(
        trackingParameters: WithProductInformation.Post
    ): Map<String, Any?> =
        toMutableMap().apply { putAll(trackingParameters.toPostParametersMap()) }

    /**
     * When building the post list info or its wrapper fails, the error is logged and an empty map
     * is returned, so the click is still tracked with product properties only.
     */
    private suspend fun WithProductInformation.Post.toPostParametersMap(): Map<String, Any?> =
        runCatching {
            // The single post is wrapped in a one-element list so the post-list mapper can be
            // reused for this one post.
            PostListTrackingInfo(listOf(postTrackingInfo), 1, false, null)
        }.mapCatching { postListTrackingInfo -> PostListTrackingInfoAndPropertyScreenName(postListTrackingInfo, null) }
            .map { postListTrackingInfoAndScreenNameToPostPropertyMapMapper.map(it) }
            .onFailure { exception ->
                Logger.e(
                    exception,
                    "Could not map postListTrackingInfo $this to PostPropertyMap"
                )
            }
            .getOrDefault(emptyMap())

    /**
     * Returns a copy with the video entries merged over the existing ones.
     */
    private suspend fun Map<String, Any?>.withVideoParametersFrom(
        trackingParameters: TvPlayerTrackingInfo
    ): Map<String, Any?> =
        toMutableMap().apply { putAll(trackingParameters.toVideoParametersMap()) }

    /**
     * If the video mapper throws, the error is logged and the event falls back to product
     * properties alone.
     */
    private suspend fun TvPlayerTrackingInfo.toVideoParametersMap(): Map<String, Any> =
        runCatching { tvPlayerTrackingInfoToVideoPropertyMapMapper.map(this) }
            .onFailure { exception ->
                Logger.e(
                    exception,
                    "Could not map TvPlayerTrackingInfo to VideoPropertyMap"
                )
            }.getOrDefault(emptyMap())
}
