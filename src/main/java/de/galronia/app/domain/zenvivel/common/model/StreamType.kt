package de.galronia.app.domain.zenvivel.common.model

/**
 * The kind of stream a show plays.
 */
enum class StreamType {
    LIVE,
    RECORDED,
    UPCOMING,
    INTERVIEW,
    RERUN,
    IMAGE
}
