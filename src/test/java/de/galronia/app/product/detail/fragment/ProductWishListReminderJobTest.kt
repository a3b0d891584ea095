/*
 * Checks the wish list reminder that appears when a variant is added while notifications are off.
 * After the page opens, notifications are switched off through Robolectric's NotificationManager
 * shadow. The wish list checkbox is then clicked and the reminder ComposeView is awaited by its
 * message. Clicking its close text must hide it and leave exactly two overlay tracking calls,
 * first the view and then the close.
 */
package de.galronia.app.product.detail.fragment

import android.app.NotificationManager
import android.widget.CheckBox
import androidx.compose.ui.platform.ComposeView
import de.galronia.app.R
import de.galronia.app.Screen
import de.galronia.app.domain.testing.RecordingFake
import de.galronia.app.domain.tracking.overlay.TrackOverlayEventUseCase
import de.galronia.app.domain.tracking.overlay.model.OverlayTrackingEvent
import de.galronia.app.dynamiccontent.clickText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.koin.dsl.module
import org.robolectric.Shadows.shadowOf
import tracking.TrackingRepository

/** Notifications off, a variant added to the wish list shows the wish list reminder (tracked as viewed); its close hides it (tracked). */
class ProductWishListReminderJobTest : ProductPageTest() {
    @Test
    fun anAddShowsTheReminderAndItsCloseHidesIt() {
        val sink = RecordingFake(TrackingRepository::class.java)
        // Only TrackOverlayEventUseCase is overridden, so every trackOverlayEvent call reaches the
        // sink.
        GlobalContext.get().loadModules(listOf(module { factory { TrackOverlayEventUseCase(sink.instance) } }), allowOverride = true)
        openProduct(733100001L, "Kuscheldecke Cashmere-Touch 150x200")
        // This must be set before the wish list click below.
        shadowOf(activity.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        page().requireView().findViewById<CheckBox>(R.id.button_wishlist).performClick()
        val reminder = { page().requireView().findViewById<ComposeView>(R.id.wishlist_reminder) }
        await("reminder") { activity.getString(R.string.pdp_wishlist_reminder_message) in Screen.visibleText(reminder()) }
        clickText(reminder(), activity.getString(R.string.pdp_close))
        // Waiting for a size of 2 makes sure the close call is recorded too, not only the view.
        await({ "tracked: ${sink.calls}" }) { !reminder().isShown && sink.called("trackOverlayEvent").size == 2 }
        // The order is checked as well: the view call is recorded first and the close call second.
        assertEquals(listOf(OverlayTrackingEvent.WishlistReminder.View, OverlayTrackingEvent.WishlistReminder.Close), sink.called("trackOverlayEvent").map { it.second.single() })
    }
}
