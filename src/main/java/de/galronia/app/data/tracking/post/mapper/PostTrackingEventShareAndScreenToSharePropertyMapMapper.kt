/*
 * Builds share properties from a share event and the screen it came from. The content type always
 * comes from the screen's page type value. The method key is added only when the event is a share
 * to an app, so any other share event yields a map with a single entry. The nested data class
 * bundles the event and the screen into the one source type that the BaseMapper base works on.
 */
package de.galronia.app.data.tracking.post.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.amplitude.constant.SharePropertyKey
import de.galronia.app.domain.tracking.post.model.PostTrackingEvent
import de.galronia.app.domain.tracking.screen.Screen
import kotlinx.coroutines.CoroutineDispatcher
import app.tracking.mapper5.PropertyPageTypeMapper
import app.tracking.mapper.ShareDestinationMapper

class PostTrackingEventShareAndScreenToSharePropertyMapMapper(
    val shareDestinationToShareActionNameStringMapper: ShareDestinationMapper.ShareDestinationMapperImpl,
    val screenToPropertyPageTypeMapper: PropertyPageTypeMapper,
    defaultDispatcher: CoroutineDispatcher,
) : BaseMapper<PostTrackingEventShareAndScreenToSharePropertyMapMapper.PostTrackingEventAndScreenName, Map<String, String>>(
    defaultDispatcher,
) {
    override suspend fun mapItem(source: PostTrackingEventAndScreenName): Map<String, String> {
        return buildMap<String, String> {
            val event = source.postTrackingEvent
            // The smart cast to ToApp is what makes shareDestination readable here.
            if (event is PostTrackingEvent.Share.ToApp) {
                put(
                    SharePropertyKey.METHOD.value,
                    shareDestinationToShareActionNameStringMapper.map(event.shareDestination),
                )
            }
            put(
                SharePropertyKey.CONTENT_TYPE.value,
                screenToPropertyPageTypeMapper.map(source.screen).value,
            )
        }
    }

    /**
     * Despite its name, this holds a Screen object, not a screen name string.
     */
    data class PostTrackingEventAndScreenName(
        val postTrackingEvent: PostTrackingEvent.Share,
        val screen: Screen,
    )
}
