package de.galronia.app.livetv

import android.widget.TextView
import androidx.navigation.createGraph
import androidx.navigation.fragment.fragment
import androidx.viewpager2.widget.ViewPager2
import app.di4.AppModules
import app.di4.appModules
import app.zenvivel.statistics.StreamStatisticsDataSource
import de.galronia.app.R
import de.galronia.app.domain.tvshow.model.TvChannel
import de.galronia.app.fragment.HomeFragment
import de.galronia.app.home.model.HomeTabType
import de.galronia.app.home.standInRepositories
import de.galronia.app.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import stubs.backend.BackendStandIn
import java.util.Calendar
import java.util.concurrent.TimeUnit

/** D1: Home's Live TV page shows the show the backend has on air on the channel now. */
@RunWith(RobolectricTestRunner::class)
class LiveTvPageTest {
    @After fun tearDown() { stopKoin() }

    @Test
    fun liveTvPageShowsTheShowOnAirNow() {
        System.setProperty(BackendStandIn.PROP_URL, BackendStandIn.shared().baseUrl)
        val koin = startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(appModules + AppModules.modules + standInRepositories)
        }.koin
        val today = Calendar.getInstance().time
        val onAir = runBlocking { koin.get<StreamStatisticsDataSource>().fetchStatisticsBetweenDates(today, today) }
            .single { it.isOnAir && it.tvChannel == TvChannel.HSE24 }

        de.galronia.app.Screen.animationsOff()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val navController = activity.navController!!
        navController.graph = navController.createGraph(R.id.main_nav_graph, R.id.home_tab_root) { fragment<HomeFragment>(R.id.home_tab_root) }
        repeat(2) { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) }
        val home = activity.navHost!!.childFragmentManager.primaryNavigationFragment as HomeFragment
        home.requireView().findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(HomeTabType.LiveTv.Main.position, false)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

        val page = home.childFragmentManager.findFragmentByTag("f${HomeTabType.LiveTv.Main.position}")
        assertTrue(page.toString(), page is LiveTvFragment)
        val title = page!!.requireView().findViewById<TextView>(R.id.title_text)
        for (i in 0 until 100) {
            if (title.text.isNotEmpty()) break
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        assertEquals(onAir.title, title.text.toString())
        val subtitle = page.requireView().findViewById<TextView>(R.id.subtitle_text).text.toString()
        assertTrue(subtitle, onAir.hosts.all { it.lastName in subtitle })
        controller.pause().stop().destroy()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }
}
