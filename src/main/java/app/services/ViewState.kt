/*
 * Closed set of view states. Only ImageUrl carries data, while the plain Loading, Empty and Error
 * classes compare by identity.
 */
package app.services

sealed class ViewState {
    class Loading : ViewState()
    class Empty : ViewState()
    class Error : ViewState()
    data class ImageUrl(val imageUrl : String) : ViewState() {
        companion object
    }
}
