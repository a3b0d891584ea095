/*
 * Runs the real MainActivity through Robolectric, selects the bottom bar's Search item and idles
 * the main looper. It then checks the nav host's primary fragment and the ListViewTrackingSink
 * that global Koin hands out.
 */
package de.galronia.app.search

import app.data.dynamic.ListViewTrackingSink
import de.galronia.app.R
import de.galronia.app.account.StandInAppTest
import de.galronia.app.data.tracking.view.ListViewTrackerImpl
import de.galronia.app.main.MainActivity
import de.galronia.app.search.tab.SearchTabFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** In the running app the bottom bar's Search opens SearchTabFragment, its list view tracking bound. */
class SearchTabInAppTest : StandInAppTest() {
    @Test
    fun theSearchTabShowsTheSearchTab() {
        // With animations off, the fragment switch completes within the idling below.
        de.galronia.app.Screen.animationsOff()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // the bottom bar's Search item
        activity.navigationBinding.navigationView.selectedItemId = R.id.bottom_bar_search
        // Three one-second idles of the main looper run the navigation the selection queued.
        repeat(3) { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) }

        assertTrue(activity.navHost!!.childFragmentManager.primaryNavigationFragment is SearchTabFragment)
        assertTrue(GlobalContext.get().get<ListViewTrackingSink>() is ListViewTrackerImpl)
    }
}
