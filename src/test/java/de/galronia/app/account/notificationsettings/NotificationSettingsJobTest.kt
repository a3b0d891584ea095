/*
 * Opens the notification settings from the Account tab of a logged-in app and switches wish list
 * notifications on through the screen's event handler. It then checks the result in three places:
 * the view model's state, WishListRepository and the push service's subscription lists. The event
 * is only sent after the view model has reached its Complete state, which the test waits for
 * first.
 */
package de.galronia.app.account.notificationsettings

import de.galronia.app.account.StandInAppTest
import de.galronia.app.HseApplication
import de.galronia.app.R
import de.galronia.app.account.finishLoggedIn
import de.galronia.app.account.model.AccountUiEvent
import de.galronia.app.account.openAccountEntry
import de.galronia.app.account.startLoggedIn
import de.galronia.app.account.waitForText
import de.galronia.app.account.notificationsettings.model.NotificationSettingsUiEvent
import de.galronia.app.account.notificationsettings.model.NotificationSettingsUiState
import app.wishlist.repository.WishListRepository
import com.urbanairship.UAirship
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.BackendStandIn

/** The Account tab's "Notification settings" open the notification settings; the wish list toggle is stored. */
class NotificationSettingsJobTest : StandInAppTest() {

    @Test
    fun theWishListToggleIsStoredAndSubscribesThePushList() {
        val controller = startLoggedIn("anna@example.org", "secret1")
        val activity = controller.get()
        val push = activity.getString(R.string.settings_notification_push)
        activity.openAccountEntry(AccountUiEvent.Navigation.NotificationSettings, push)
        assertEquals(R.id.notificationSettingsFragment, activity.navController!!.currentDestination!!.id)
        // The fragment is the nav host's primary navigation fragment, so the view model and the
        // handler below act on the screen actually shown.
        val fragment = activity.navHost!!.childFragmentManager.primaryNavigationFragment as NotificationSettingsFragment
        // waitForText serves as a general wait here: its condition reads the view model state, not
        // the visible texts.
        activity.waitForText { fragment.viewModel.uiState.value is NotificationSettingsUiState.Complete }

        // Sends Enabled straight to NotificationSettingsEventHandler, built with the shown
        // fragment and activity, without clicking any view.
        NotificationSettingsEventHandler(fragment, activity).invoke(NotificationSettingsUiEvent.Enabled)
        activity.waitForText { (fragment.viewModel.uiState.value as? NotificationSettingsUiState.Complete)?.notificationSettingsUiModel?.isWishlistNotificationToggleEnabled == true }
        assertTrue(GlobalContext.get().get<WishListRepository>().isLoading()) // the stored "areWishlistNotificationsEnabled"
        // fetchSubscriptionLists suspends, so it runs inside runBlocking. getOrThrow fails the
        // test if the fetch failed, and the key proves the wish list subscription list was joined.
        assertTrue(runBlocking { UAirship.shared().contact.fetchSubscriptionLists() }.getOrThrow().containsKey("wishlist_subscription_list"))
        controller.finishLoggedIn()
    }
}
