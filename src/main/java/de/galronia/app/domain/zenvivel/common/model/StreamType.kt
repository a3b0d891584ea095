package de.galronia.app.domain.zenvivel.common.model

/** The kind of creator stream a show is played or listed as. */
enum class StreamType {
    LIVE,
    RECORDED,
    UPCOMING,
}
