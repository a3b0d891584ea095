/*
 * A closed set of player notifications, so a when over PlayerEvent can be exhaustive. Most cases
 * are payload-free singletons, while metadata, seek completion and errors carry data.
 */
package com.ixbefen.corelib.player.model

import java.nio.ByteBuffer

sealed class PlayerEvent {
    object Idle : PlayerEvent()
    object Ready : PlayerEvent()
    object Buffering : PlayerEvent()
    object Rebuffering : PlayerEvent()
    object Playing : PlayerEvent()
    object VideoSizeChanged : PlayerEvent()
    object Ended : PlayerEvent()
    object Cue : PlayerEvent()
    /**
     * The ByteBuffer is held by reference, so relative reads move its position for every holder of
     * this event.
     */
    data class Metadata(val metaData: ByteBuffer) : PlayerEvent()
    object DurationChanged : PlayerEvent()
    object QualityChanged : PlayerEvent()
    object Analytics : PlayerEvent()
    data class SeekCompleted(val mediaInfo: PlayerCurrentMediaInfo) : PlayerEvent()
    /**
     * Wraps a data-only PlayerException, which is not a Throwable and cannot be thrown.
     */
    data class Error(val playerException: PlayerException): PlayerEvent()
}
