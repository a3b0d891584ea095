/*
 * Turns products seen with post information into a "product_list_view" TrackingEvent. mapItem maps
 * the parameters to a ProductProperty, flattens it into a key-value map, merges in the post
 * property map and then drops every null value. The post map is built from the single post of the
 * parameters. If building its input fails, the post map is empty and only product keys are sent.
 */
package de.galronia.app.data.tracking.impression.mapper.withpostinformation

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.common.model.TrackingEvent
import de.galronia.app.data.tracking.post.mapper.PostListTrackingInfoAndScreenNameToPostPropertyMapMapper
import de.galronia.app.domain.tracking.impression.model.VisibleItemsTrackingParameters
import de.galronia.app.domain.tracking.post.model.PostListTrackingInfo
import kotlinx.coroutines.CoroutineDispatcher
import app.tracking.mapper5.ProductPropertiesMapper
import timber.log.Timber
import tracking.mapper3.PostListTrackingInfoAndPropertyScreenName

internal class VisibleProductsWithPostInformationTrackingParametersToTrackingEventMapper(
    private val visibleProductsWithPostInformationTrackingParametersToProductPropertyMapper: VisibleProductsWithPostInformationTrackingParametersToProductPropertyMapper,
    private val productPropertyToMapMapper: ProductPropertiesMapper,
    private val postListTrackingInfoAndScreenNameToPostPropertyMapMapper: PostListTrackingInfoAndScreenNameToPostPropertyMapMapper,
    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<VisibleItemsTrackingParameters.ProductsWithPostInformation, TrackingEvent>(defaultDispatcher) {

    /**
     * The product map is copied before the post entries are added, so the map passed in is left
     * unchanged. Because putAll runs last, a post key with the same name as a product key replaces
     * the product value.
     */
    private suspend fun appendPostParametersMap(information: VisibleItemsTrackingParameters.ProductsWithPostInformation, map: Map<String, Any?>) =
        map.toMutableMap().apply {
            putAll(getPostPropertyMap(information))
        }

    private suspend fun getPostPropertyMap(information: VisibleItemsTrackingParameters.ProductsWithPostInformation): Map<String, Any?> {
        // Only the building of the input is guarded: on failure the error is logged and an empty
        // map is returned. An exception from the post mapper call below is not caught here and
        // reaches the caller.
        val input = try {
            // The event's single postTrackingInfo is wrapped in a list of one, so the post mapper
            // sees a post list with exactly one entry.
            PostListTrackingInfoAndPropertyScreenName(
                postListTrackingInfo = PostListTrackingInfo(
                    posts = listOf(
                        information.postTrackingInfo
                    ),
                    1,
                    true,
                    null
                ),
                null
            )
        } catch (e: Throwable) {
            Timber.e(e, "Could not map postListTrackingInfo ${information.postTrackingInfo} to PostPropertyMap")
            return emptyMap()
        }
        return postListTrackingInfoAndScreenNameToPostPropertyMapMapper.map(input)
    }

    override suspend fun mapItem(parameters: VisibleItemsTrackingParameters.ProductsWithPostInformation): TrackingEvent {
        val property = visibleProductsWithPostInformationTrackingParametersToProductPropertyMapper.map(parameters)
        val propertyMap = productPropertyToMapMapper.map(property)
        val map = appendPostParametersMap(parameters, propertyMap)
        return TrackingEvent(
            name = "product_list_view",
            params = map.filterValues { it != null }.mapValues { it.value!! }
        )
    }
}
