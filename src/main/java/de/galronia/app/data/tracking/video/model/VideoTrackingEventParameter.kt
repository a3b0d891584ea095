/*
 * Carries the inputs for one video tracking event: its name, the per-item information mapped into
 * the items property, the playback action, and an optional screen.
 */
package de.galronia.app.data.tracking.video.model

import de.galronia.app.data.tracking.common.constant.TrackingEventName
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.domain.tracking.video.model.VideoTrackingEventInformation
import app.video.tracking.VideoPlaybackAction

data class VideoTrackingEventParameter(
    val trackingEventName: TrackingEventName,
    val trackingEventInformationList: List<VideoTrackingEventInformation>,
    val eventType: VideoPlaybackAction,
    val screen: Screen?,
)
