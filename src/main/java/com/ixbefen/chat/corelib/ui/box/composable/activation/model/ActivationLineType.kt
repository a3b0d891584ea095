package com.ixbefen.chat.corelib.ui.box.composable.activation.model

/** Which activation an activation line shows: a viewer joining or a viewer following the streamer. */
enum class ActivationLineType {
    Join,
    Follow,
}
