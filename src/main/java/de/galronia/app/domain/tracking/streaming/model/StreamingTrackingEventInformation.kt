package de.galronia.app.domain.tracking.streaming.model

import de.galronia.app.domain.zenvivel.common.model.Show
import de.galronia.app.domain.zenvivel.common.model.StreamType

/**
 * Represents information to be passed to be put as params for the [StreamingTrackingEventType]
 *
 * Holds generic information, but each of the subclasses of [StreamingTrackingEventInformation]
 * contains event type specific fields.
 */
sealed class StreamingTrackingEventInformation {

    /**
     * Every subclass carries the show, so common tracking params can be read from it without
     * knowing which subclass the information is.
     */
    abstract val show: Show

    /**
     * Holds information for the streaming screen
     */
    data class Player(
        override val show: Show,
        val elapsedTimeInSeconds: Long,
        val initialStreamType: StreamType
    ) : StreamingTrackingEventInformation()

    /**
     * Holds information for the show layout
     */
    data class ShowList(
        override val show: Show,
        val position: Int
    ) : StreamingTrackingEventInformation()
}
