/*
 * Records a video playback event by building video information from the given timestamps, length
 * and show, mapping it, and passing it as a one-item list with the action type to the tracking use
 * case. The work runs in a launched coroutine, so the call returns at once and failures are only
 * logged.
 */
package de.galronia.app.tracking.video

import de.galronia.app.common.player.model.ShowIdAndTitle
import de.galronia.app.domain.tracking.video.usecase.TrackVideoEventUseCase
import kotlinx.coroutines.launch
import logging.ErrorLogger
import stateholder.FilterStateHolder
import app.video.tracking.VideoPlaybackAction
import videomapper.VideoInformationMapper
import videotracker.VideoTracker
import app.mapper3.v0_2

class VideoTrackerDelegate(
    private val trackVideoEventUseCase: TrackVideoEventUseCase,
    private val videoInformationToVideoTrackingEventInformationMapper: VideoInformationMapper,
) : VideoTracker {

    override fun FilterStateHolder.trackVideoEvent(
        videoTrackingEventType: VideoPlaybackAction,
        startTime: Long,
        endTime: Long,
        duration: Long?,
        showId: Long?,
        showTitle: String?,
        isFinished: Boolean,
    ) {
        launch(context = v0_2.e) {
            try {
                val videoInformation = VideoInformationMapper.VideoInformation(
                    startTimestamp = startTime,
                    endTimestamp = endTime,
                    showIdAndTitle = if (showId != null && showTitle != null) {
                        ShowIdAndTitle(
                            showId = showId,
                            showTitle = showTitle,
                        )
                    } else {
                        null
                    },
                    isFinished = isFinished,
                    videoLength = duration,
                )

                trackVideoEventUseCase.execute(
                    TrackVideoEventUseCase.ExecuteInput(
                        videoInformation = listOf(
                            videoInformationToVideoTrackingEventInformationMapper.map(videoInformation),
                        ),
                        trackingEventType = videoTrackingEventType,
                    ),
                )
            } catch (e: Throwable) {
                // Any failure in building, mapping or tracking is logged and not rethrown.
                ErrorLogger.e(e, "Couldn't track start video!")
            }
        }
    }
}
