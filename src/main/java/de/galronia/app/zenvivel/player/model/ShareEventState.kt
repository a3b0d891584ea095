package de.galronia.app.zenvivel.player.model

/**
 * Either no share pending, or a pending share of a URL.
 */
sealed class ShareEventState {
    data object None : ShareEventState()
    data class Pending(val url: String) : ShareEventState()
}
