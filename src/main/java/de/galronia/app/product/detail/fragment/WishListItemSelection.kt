/*
 * Shows the wishlist reminder overlay when the notification permission check says so, and tracks a
 * view event first.
 */
package de.galronia.app.product.detail.fragment

import androidx.core.view.isVisible
import de.galronia.app.domain.tracking.overlay.model.OverlayTrackingEvent

suspend fun ProductDetailFragment.switchWishListItemSelection() {
    val shouldShowReminder = shouldShowNotificationPermissionNotGrantedDialog()
    if (shouldShowReminder) {
        viewModel.track(OverlayTrackingEvent.WishlistReminder.View)
        // If binding is null, the view is still tracked but nothing is shown.
        binding?.wishlistReminder?.apply {
            isVisible = true
            setContent {
                WishListReminderContent(this@switchWishListItemSelection)
            }
        }
    }
}
