/*
 * Holds the shared setup of the Home tests and one test of Home itself. standInRepositories binds
 * recording fakes, with fixed answers for the user data, the live-show flag, the cohort and the
 * session. startStandInKoin starts Koin with the app's modules, those fakes and a test's extra
 * modules. openHomePage starts the app, idles the looper, switches Home's pager and returns that
 * page's fragment. The test checks the tab titles, the greeting built from the fake user's first
 * name, and the dashboard text on the Shop page.
 */
package de.galronia.app.home

import androidx.navigation.createGraph
import androidx.navigation.fragment.fragment
import app.cache.CohortRepository
import app.di4.AppModules
import app.di4.appModules
import app.domain.consent.ConsentManager
import app.monitor.MonitorRepository
import app.data.dynamic.ListViewTrackingSink
import app.domain.search.SearchHistoryRepository
import app.domain.tvshowlist.UserRepository
import app.domain.zenvivel.SocialLiveShowRepository
import com.google.android.material.tabs.TabLayout
import de.galronia.app.KoinStoppedTest
import de.galronia.app.R
import de.galronia.app.account.startApp
import de.galronia.app.domain.common.model.Salutation
import de.galronia.app.domain.testing.RecordingFake
import de.galronia.app.domain.user.model.UserDetails
import de.galronia.app.fragment.HomeFragment
import de.galronia.app.main.MainActivity
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import orderhistory.OrderHistoryRepository
import session.SessionRepository
import tracking.TrackingRepository

/**
 * The fixed user details emitted by the user data flow; the first name feeds the greeting that is
 * checked below.
 */
private val anna = UserDetails.PersonalInformation("Anna", "Berg", Salutation.values().first(), "4711", null, "anna@example.org", null)

/** The repositories the data modules do not bind yet, and the crash monitor (Firebase). */
internal val standInRepositories = module {
    // answers maps a method name to the value the fake returns for it.
    single { RecordingFake(UserRepository::class.java, answers = mapOf("getUserDataSource" to flowOf(anna))).instance }
    single {
        RecordingFake(SocialLiveShowRepository::class.java, answers = mapOf("getIsLiveShowPresentInShowAndPostsFlow" to flowOf(true))).instance
    }
    // A null answer makes getStoredCohortByAlias find no stored cohort.
    single { RecordingFake(CohortRepository::class.java, answers = mapOf("getStoredCohortByAlias" to null)).instance }
    single { RecordingFake(TrackingRepository::class.java).instance }
    // getSession answers null, so the app starts without a session.
    single { RecordingFake(SessionRepository::class.java, answers = mapOf("getSession" to null)).instance }
    single { RecordingFake(ConsentManager::class.java).instance }
    single { RecordingFake(OrderHistoryRepository::class.java).instance }
    single { RecordingFake(MonitorRepository::class.java).instance }
    single { RecordingFake(SearchHistoryRepository::class.java).instance }
    single { RecordingFake(ListViewTrackingSink::class.java).instance }
}

/** Koin as the app starts it, on the backend stand-in, with [standInRepositories] and the test's [extra] modules. */
internal fun startStandInKoin(vararg extra: org.koin.core.module.Module): org.koin.core.Koin {
    // another test's stopped stand-in may have left backend.url on its dead port
    System.setProperty(stubs.backend.BackendStandIn.PROP_URL, stubs.backend.BackendStandIn.shared().baseUrl)
    // The module lists are joined in this order: the app's modules, the fakes, then the extra
    // modules passed by the test.
    return startKoin { androidContext(RuntimeEnvironment.getApplication()); modules(appModules + AppModules.modules + standInRepositories + extra) }.koin
}

/** Starts MainActivity as a returning user (a country chosen) and shows Home's pager page at [position]. */
internal fun openHomePage(position: Int): Pair<org.robolectric.android.controller.ActivityController<MainActivity>, androidx.fragment.app.Fragment> {
    val controller = startApp()
    // Two seconds of looper time let Home become the primary navigation fragment before it is
    // read.
    repeat(2) { ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS) }
    val home = controller.get().navHost!!.childFragmentManager.primaryNavigationFragment as HomeFragment
    // false turns off smooth scrolling, so the page switches at once and one more second of idle
    // time is enough to create it.
    home.requireView().findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.viewPager).setCurrentItem(position, false)
    ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
    // ViewPager2's FragmentStateAdapter tags each page fragment "f" plus its item id, which is the
    // position for a default adapter, e.g. f3 for position 3.
    return controller to home.childFragmentManager.findFragmentByTag("f$position")!!
}

class HomeTabTest : KoinStoppedTest() {
    @Test
    fun homeShowsItsTabsAndGreetsTheSignedInCustomerAndTheShopPageTheDashboard() {
        de.galronia.app.Screen.animationsOff()
        stubs.backend.BackendStandIn.start()
        startKoin { androidContext(RuntimeEnvironment.getApplication()); modules(appModules + AppModules.modules + standInRepositories) }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val navController = activity.navController!!
        // Replaces the nav graph with one holding only HomeFragment, which is also its start
        // destination.
        navController.graph = navController.createGraph(R.id.main_nav_graph, R.id.home_tab_root) { fragment<HomeFragment>(R.id.home_tab_root) }
        repeat(4) { ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS) }

        val home = activity.navHost!!.childFragmentManager.primaryNavigationFragment as HomeFragment
        val tabs = home.requireView().findViewById<TabLayout>(R.id.tab_layout)
        // Four tab titles in order; the adapter count below must match.
        assertEquals(listOf("Shop", "Stream", "Live TV", "Categories"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(4, home.tabAdapter!!.itemCount)
        // The greeting uses the fake user's first name.
        assertEquals("Hello Anna", home.requireView().findViewById<android.widget.TextView>(R.id.titleText).text.toString())
        // the Shop page (shown first) is the content service's dashboard
        var texts = de.galronia.app.Screen.visibleText(activity.window.decorView)
        // Up to 1000 rounds of 100 ms looper time plus a 20 ms sleep, while the content service's
        // dashboard loads.
        for (i in 0 until 1000) {
            if ("Winterdeals" in texts) break
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
            Thread.sleep(20)
            texts = de.galronia.app.Screen.visibleText(activity.window.decorView)
        }
        // f0 is the first pager page, the Shop page.
        val shop = home.childFragmentManager.findFragmentByTag("f0") as de.galronia.app.dynamiccontent.fragment.DynamicContentFragment
        assertTrue(texts.toString() + shop.dynamicContentViewModel.uiStateFlow.value, "Winterdeals" in texts)
    }
}
