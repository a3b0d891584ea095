package de.galronia.app.product.detail.fragment

import android.app.NotificationManager
import android.content.pm.PackageManager
import de.galronia.app.R
import de.galronia.app.Screen
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Notifications off, the page's notification prompt is refused: a snackbar says so 3 s later (NotificationAvailabilityCollector). */
class ProductNotificationPromptJobTest : ProductPageTest() {
    @Test
    fun aRefusedPromptIsToldInASnackbar() {
        openProduct(733100001L, "Kuscheldecke Cashmere-Touch 150x200")
        shadowOf(activity.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        page().requestNotificationPermissionOrGoToSettings(activity)
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf("android.permission.POST_NOTIFICATIONS"), request.requestedPermissions.toList())
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        val message = activity.getString(R.string.pdp_notifications_disabled)
        await("snackbar") { message in Screen.visibleText(activity.window.decorView) }
    }
}
