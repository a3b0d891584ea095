/*
 * Draws the wish list reminder as a row: the message and primary button sit in a column, with the
 * close button beside it. Each button first records a tracking event through the fragment's view
 * model, then hides the reminder with closeWishlistReminder(true). Only the primary button then
 * requests the notification permission or opens the settings.
 */
package de.galronia.app.product.detail.fragment

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import buttons.PrimaryButton
import de.galronia.app.R
import de.galronia.app.domain.tracking.overlay.model.OverlayTrackingEvent

/**
 * The wish list reminder (switchWishListItemSelection shows it after an add while notifications are off): its button
 * asks for the notification permission, its close hides it; both are tracked as the reminder's click and close.
 */
@Composable
fun WishListReminderContent(fragment: ProductDetailFragment) {
    // The text is read once, so the label shown and the label sent with the click event are the
    // same string.
    val buttonText = stringResource(R.string.pdp_wishlist_reminder_button)
    Row(Modifier.fillMaxWidth().background(AppColors.white).padding(16.dp), verticalAlignment = Alignment.Top) {
        // weight(1f) gives the column the width left over after the close button.
        Column(Modifier.weight(1f)) {
            Text(stringResource(R.string.pdp_wishlist_reminder_message))
            // The reminder is hidden before the permission request, so it stays closed whatever
            // the user answers.
            PrimaryButton(onClick = {
                fragment.viewModel.track(OverlayTrackingEvent.WishlistReminder.Click(buttonText))
                fragment.closeWishlistReminder(true)
                fragment.requestNotificationPermissionOrGoToSettings(fragment.requireContext())
            }, text = buttonText)
        }
        TextButton(onClick = {
            fragment.viewModel.track(OverlayTrackingEvent.WishlistReminder.Close)
            fragment.closeWishlistReminder(true)
        }) { Text(stringResource(R.string.pdp_close)) }
    }
}
