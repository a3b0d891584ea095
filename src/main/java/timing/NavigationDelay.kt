package timing

/**
 * Milliseconds a screen waits after switching a pager page before it navigates within that page,
 * so the page's fragment has been created and attached.
 */
const val NAVIGATION_DELAY: Long = 300L
