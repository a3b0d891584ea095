package de.galronia.app.main

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import de.galronia.app.HseApplication
import de.galronia.app.R
import de.galronia.app.account.AccountFragment
import de.galronia.app.fragment.HomeFragment
import de.galronia.app.wishlist.WishListFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import org.koin.core.context.stopKoin
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** A2: the running app (HseApplication, the backend stand-in) starts on Home. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HseApplication::class)
class MainActivityTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() { stubs.backend.BackendStandIn.start() }
    }

    @After fun tearDown() = stopKoin()

    private fun MainActivity.settle() = repeat(3) { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) }

    private fun MainActivity.shownFragment(): Fragment? = navHost!!.childFragmentManager.primaryNavigationFragment

    private fun launch(intent: Intent? = null): MainActivity {
        val context = RuntimeEnvironment.getApplication()
        val launch = intent ?: context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        assertEquals(MainActivity::class.java.name, (launch.component?.className ?: MainActivity::class.java.name))
        return Robolectric.buildActivity(MainActivity::class.java, launch).setup().get().apply { settle() }
    }

    @Test
    fun theLauncherStartsOnHomeWithTheBottomBarTabs() {
        val activity = launch()
        val bar = activity.navigationBinding.navigationView
        assertEquals(listOf("Home", "Search", "Wishlist", "Basket", "Account"), (0 until bar.menu.size()).map { bar.menu.getItem(it).title.toString() })
        assertEquals(R.id.bottom_bar_home, bar.selectedItemId)
        assertTrue(activity.shownFragment() is HomeFragment)
    }
}
