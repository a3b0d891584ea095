/*
 * Ties a recording URL to one second-based section of the timeline.
 */
package com.ixbefen.corelib.player.model

data class PlayerTimelineRecording(
    val playbackUrl: String,
    val section: PlayerTimelineSection
) {
    /**
     * Computed once at construction and left out of equals; for example, 100 to 160 gives 60.
     */
    val duration = section.endInSeconds - section.startInSeconds
}
