/*
 * Each test logs in and opens the debug menu through withMenu, which hands the activity and the
 * DebugFragment's view to the test's steps and ends the session afterwards. The tests check the
 * menu's entries and that Populate Wish List fills the wish list. They also check that the Remote
 * Config entry shows a value published just before it opens, and that the tracking range screen
 * logs the tracked item positions through Timber in grid and list modes.
 */
package de.galronia.app.debug

import android.view.View
import app.wishlist.repository.WishListRepository
import de.galronia.app.Screen
import de.galronia.app.account.StandInAppTest
import de.galronia.app.account.finishLoggedIn
import de.galronia.app.account.model.AccountUiEvent
import de.galronia.app.account.openAccountEntry
import de.galronia.app.account.startLoggedIn
import de.galronia.app.dynamiccontent.clickText
import de.galronia.app.main.MainActivity
import debugdata.createDebugWishListItems
import de.galronia.app.debug.trackingrange.TrackingItemSetAndRangeDebugFragment
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import timber.log.Timber
import java.util.concurrent.CopyOnWriteArrayList

/** The Account tab's debug view event opens the debug menu with its entries; "Populate Wish List" fills the wish list; its tracking range screen tracks the items seen. */
class DebugMenuJobTest : StandInAppTest() {
    /**
     * Publishing an empty template after each test keeps the value published by the remote config
     * test from reaching later tests.
     */
    @After
    fun unpublish() = FirebaseRemoteConfig.RemoteTemplate.publish(emptyMap())

    /** Logged in, the Account tab's debug view event opens the menu; [steps] run on it. */
    private fun withMenu(steps: (MainActivity, View) -> Unit) {
        val controller = startLoggedIn("anna@example.org", "secret1")
        try {
            val activity = controller.get()
            activity.openAccountEntry(AccountUiEvent.Navigation.DebugView, "Populate Wish List")
            // The as? check keeps the wait going while the navigation to DebugFragment is still in
            // progress.
            steps(activity, Screen.awaitValue { (activity.navHost!!.childFragmentManager.primaryNavigationFragment as? DebugFragment)?.view })
        } finally {
            controller.finishLoggedIn()
        }
    }

    @Test
    fun theDebugViewEventShowsTheMenuWhosePopulateEntryFillsTheWishList() = withMenu { _, menu ->
        Screen.await { "Populate Wish List" in Screen.visibleText(menu) }
        val texts = Screen.visibleText(menu)
        assertTrue(texts.toString(), texts.containsAll(listOf("Remote Config", "Navigate to TrackingItemSetAndRangeDebugFragment",
            "Is Wish List Migrated?", "Crash the app", "Showcase cancellation swallowing cases")))
        clickText(menu, "Populate Wish List")
        val wishList = GlobalContext.get().get<WishListRepository>()
        // The click only starts the population, so the test waits until every item from
        // createDebugWishListItems is found through the repository from Koin.
        Screen.await { createDebugWishListItems().all { wishList.getWishListItem(it) != null } }
    }

    @Test
    fun theMenusRemoteConfigEntryListsTheRemoteConfigKeysWithTheirValues() = withMenu { activity, menu ->
        Screen.await { "Remote Config" in Screen.visibleText(menu) }
        // Publishing, fetching with a minimum interval of 0 and activating all come before the
        // click, so the preview screen reads the new value; the screen shows
        // is_new_checkout_enabled as New checkout.
        FirebaseRemoteConfig.RemoteTemplate.publish(mapOf("is_new_checkout_enabled" to "true"))
        FirebaseRemoteConfig.getInstance().run { fetch(0); activate() }
        clickText(menu, "Remote Config")
        val list = Screen.awaitValue { (activity.navHost!!.childFragmentManager.primaryNavigationFragment as? RemoteConfigPreviewFragment)?.view }
        Screen.await { "New checkout: true" in Screen.visibleText(list) }
        assertTrue(Screen.visibleText(list).toString(), "New checkout: true" in Screen.visibleText(list))
    }

    @Test
    fun theMenusTrackingEntryOpensTheTrackingRangeScreenWhichTracksTheItemsSeenInGridAndList() {
        // A CopyOnWriteArrayList is used because the tree may log from other threads while the
        // wait conditions iterate the list.
        val logged = CopyOnWriteArrayList<String>()
        val tree = object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) { logged += message }
        }
        Timber.plant(tree)
        try {
            withMenu { activity, menu ->
                Screen.await { "Navigate to TrackingItemSetAndRangeDebugFragment" in Screen.visibleText(menu) }
                clickText(menu, "Navigate to TrackingItemSetAndRangeDebugFragment")
                val screen = Screen.awaitValue { (activity.navHost!!.childFragmentManager.primaryNavigationFragment as? TrackingItemSetAndRangeDebugFragment)?.view }
                // The grid is done once its toggle offers Switch to list and a log starts with the
                // first two positions; the prefix match lets later positions follow, e.g. Tracked
                // grid items [0, 1, 2, 3].
                val gridTracked = { "Switch to list" in Screen.visibleText(screen) && logged.any { it.startsWith("Tracked grid items [0, 1") } }
                Screen.await(condition = gridTracked)
                assertTrue(logged.toString(), gridTracked())
                clickText(screen, "Switch to list")
                val listTracked = { "Switch to grid" in Screen.visibleText(screen) && logged.any { it.startsWith("Tracked list items [0, 1") } }
                Screen.await(condition = listTracked)
                assertTrue(logged.toString(), listTracked())
            }
        } finally {
            // Uprooting in finally keeps the recording tree from staying planted for later tests.
            Timber.uproot(tree)
        }
    }
}
