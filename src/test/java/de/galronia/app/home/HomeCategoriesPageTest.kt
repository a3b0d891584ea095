package de.galronia.app.home

import androidx.compose.ui.platform.ComposeView
import androidx.navigation.createGraph
import androidx.navigation.fragment.fragment
import androidx.viewpager2.widget.ViewPager2
import app.di4.AppModules
import app.di4.appModules
import de.galronia.app.R
import de.galronia.app.categories.model.CategoriesUiState
import de.galronia.app.fragment.HomeFragment
import de.galronia.app.home.category.CategoriesFragment
import de.galronia.app.home.category.CategoriesViewModel
import de.galronia.app.home.model.HomeTabType
import de.galronia.app.main.MainActivity
import org.junit.After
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
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class HomeCategoriesPageTest {
    @After fun tearDown() { stopKoin() }

    @Test
    fun categoriesPageShowsTheBackendsCategories() {
        // another test's stopped stand-in may have left backend.url on its dead port
        System.setProperty(stubs.backend.BackendStandIn.PROP_URL, stubs.backend.BackendStandIn.shared().baseUrl)
        val koin = startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(appModules + AppModules.modules + standInRepositories)
        }.koin
        de.galronia.app.Screen.animationsOff()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        de.galronia.app.search.awaitStoredCategoryTree(koin)
        val activity = controller.get()
        val navController = activity.navController!!
        navController.graph = navController.createGraph(R.id.main_nav_graph, R.id.home_tab_root) { fragment<HomeFragment>(R.id.home_tab_root) }
        repeat(2) { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) }
        val home = activity.navHost!!.childFragmentManager.primaryNavigationFragment as HomeFragment
        home.requireView().findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(HomeTabType.Categories.position, false)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

        val page = home.childFragmentManager.findFragmentByTag("f${HomeTabType.Categories.position}")
        assertTrue(page.toString(), page is CategoriesFragment)
        assertTrue(page!!.requireView() is ComposeView)
        val viewModel = (CategoriesFragment::class.java.getDeclaredField("categoriesViewModel\$delegate")
            .apply { isAccessible = true }.get(page) as Lazy<*>).value as CategoriesViewModel
        val names = de.galronia.app.search.awaitCategoryNames(viewModel)
        assertTrue(names.toString(), names.containsAll(listOf("Haushalt", "Beauty", "Schmuck")))
        // the composed grid shows them
        var shown = de.galronia.app.Screen.visibleText(activity.window.decorView)
        for (i in 0 until 50) {
            if ("Haushalt" in shown) break
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            // Robolectric does not draw on its own: drawing lays out the composed grid
            page.requireView().draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(320, 320, android.graphics.Bitmap.Config.ARGB_8888)))
            shown = de.galronia.app.Screen.visibleText(activity.window.decorView)
        }
        assertTrue(shown.toString(), shown.containsAll(listOf("Haushalt", "Beauty")))
        // ends the view models' coroutines before Koin stops
        controller.pause().stop().destroy()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }
}

/** CategoriesFragment tracks its screen on resume only when opened with isScreenTracked = true. */
@RunWith(RobolectricTestRunner::class)
class CategoriesPageScreenTrackingTest {
    private var controller: org.robolectric.android.controller.ActivityController<androidx.fragment.app.FragmentActivity>? = null

    @After fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        stopKoin()
    }

    private fun resumedPage(isScreenTracked: Boolean?): de.galronia.app.domain.testing.RecordingFake<tracking.TrackingRepository> {
        val tracking = de.galronia.app.domain.testing.RecordingFake(tracking.TrackingRepository::class.java)
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(appModules + AppModules.modules + standInRepositories + org.koin.dsl.module { single { tracking.instance } })
        }
        controller = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup()
        val activity = controller!!.get()
        val page = CategoriesFragment().apply {
            arguments = android.os.Bundle().apply { isScreenTracked?.let { putBoolean("isScreenTracked", it) } }
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        repeat(50) {
            ShadowLooper.idleMainLooper()
            if (tracking.called("trackScreen").isNotEmpty()) return tracking
            Thread.sleep(10)
        }
        return tracking
    }

    @Test
    fun aTrackedPageReportsTheDashboardCategoriesScreen() {
        val calls = resumedPage(true).called("trackScreen")
        assertTrue(calls.toString(), calls.size == 1 && calls[0].second.toString().contains("DashboardCategories"))
    }

    @Test
    fun anUntrackedPageReportsNothing() {
        assertTrue(resumedPage(null).called("trackScreen").isEmpty())
    }
}
