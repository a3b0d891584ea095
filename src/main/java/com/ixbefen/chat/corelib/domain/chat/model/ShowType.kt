package com.ixbefen.chat.corelib.domain.chat.model

/** Whether a show's chat is live or replayed from a recording. */
enum class ShowType {
    Live,
    Recorded,
}
