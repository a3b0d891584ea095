package ui.modal.layout

/**
 * Pager scroll event
 */
data class PagerScrollEvent(
    /**
     * The new pager page position index.
     */
    val position: Int,
    /**
     * Whether the scroll was an internal one.
     */
    val isInternalScroll: Boolean
)
