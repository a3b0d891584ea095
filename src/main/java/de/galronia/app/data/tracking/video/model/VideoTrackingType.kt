package de.galronia.app.data.tracking.video.model

/**
 * The kind of video a video event is about (VideoTrackingPropertiesMapper's "type"). Like the
 * other tracking constants, each value is its name in lower case.
 */
enum class VideoTrackingType {
    TV_LIVE, TV_RERUN, PRODUCT;

    val value: String get() = name.lowercase()
}
