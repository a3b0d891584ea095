/*
 * Defines the closed set of six video playback actions passed along with tracking events.
 */
package app.video.tracking

sealed class VideoPlaybackAction {
    /**
     * Each action is a singleton whose toString returns its bare name, so Pause prints "Pause".
     */
    data object Pause : VideoPlaybackAction() {
        override fun toString(): String = "Pause"
    }

    data object Resume : VideoPlaybackAction() {
        override fun toString(): String = "Resume"
    }

    data object Start : VideoPlaybackAction() {
        override fun toString(): String = "Start"
    }

    data object End : VideoPlaybackAction() {
        override fun toString(): String = "End"
    }

    data object Maximize : VideoPlaybackAction() {
        override fun toString(): String = "Maximize"
    }

    data object Minimize : VideoPlaybackAction() {
        override fun toString(): String = "Minimize"
    }
}
