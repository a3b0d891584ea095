/*
 * Drives one run of the wish list reminder: it opens a product, switches notifications off, taps
 * the reminder's button, refuses the permission it requests and waits for the snackbar.
 */
package de.galronia.app.product.detail.fragment

import android.app.NotificationManager
import android.content.pm.PackageManager
import android.widget.CheckBox
import androidx.compose.ui.platform.ComposeView
import de.galronia.app.R
import de.galronia.app.Screen
import de.galronia.app.dynamiccontent.clickText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * Notifications off, the wish list reminder's button asks for the notification permission; refused, a snackbar says so
 * 3 s later (NotificationAvailabilityCollector).
 */
class ProductNotificationPromptJobTest : ProductPageTest() {
    @Test
    fun aRefusedPromptIsToldInASnackbar() {
        openProduct(733100001L, "Kuscheldecke Cashmere-Touch 150x200")
        // Notifications are switched off before the wish list tap, so the reminder that shows
        // afterwards finds them off.
        shadowOf(activity.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        page().requireView().findViewById<CheckBox>(R.id.button_wishlist).performClick()
        val reminder = { page().requireView().findViewById<ComposeView>(R.id.wishlist_reminder) }
        val button = activity.getString(R.string.pdp_wishlist_reminder_button)
        await("reminder") { button in Screen.visibleText(reminder()) }
        clickText(reminder(), button)
        // The activity recorded the reminder's request, and its code and permissions are passed
        // back unchanged in the reply below.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf("android.permission.POST_NOTIFICATIONS"), request.requestedPermissions.toList())
        // The refusal goes straight to the activity, as the system's dialog would send it. The
        // await then idles the main looper for up to 60 s, which covers the snackbar's delay.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        val message = activity.getString(R.string.pdp_notifications_disabled)
        await("snackbar") { message in Screen.visibleText(activity.window.decorView) }
    }
}
