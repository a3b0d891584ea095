/*
 * Two singleton page tracking events, a request and a view.
 */
package tracking3

sealed class PageEvent {
    data object Request : PageEvent()
    data object View : PageEvent()
}
