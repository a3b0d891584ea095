package com.ixbefen.chat.corelib.ui.util.keyboard

/** Whether the soft keyboard is shown. */
enum class KeyboardState {
    Opened,
    Closed,
}
