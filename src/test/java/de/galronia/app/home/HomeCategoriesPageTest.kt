package de.galronia.app.home

import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.fragment
import de.galronia.app.KoinStoppedTest
import de.galronia.app.R
import de.galronia.app.home.category.CategoriesFragment
import de.galronia.app.home.category.CategoriesViewModel
import de.galronia.app.home.model.HomeTabType
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

class HomeCategoriesPageTest : KoinStoppedTest() {
    @Test
    fun categoriesPageShowsTheBackendsCategories() {
        val koin = startStandInKoin()
        val (controller, page) = openHomePage(HomeTabType.Categories.position)
        de.galronia.app.search.awaitStoredCategoryTree(koin)
        val activity = controller.get()
        assertTrue(page.toString(), page is CategoriesFragment)
        assertTrue(page.requireView() is ComposeView)
        // The view model sits in a Kotlin lazy delegate stored in the field
        // categoriesViewModel$delegate; reflection reads that Lazy, and value returns the
        // instance, creating it on first access.
        val viewModel = (CategoriesFragment::class.java.getDeclaredField("categoriesViewModel\$delegate")
            .apply { isAccessible = true }.get(page) as Lazy<*>).value as CategoriesViewModel
        val names = de.galronia.app.search.awaitCategoryNames(viewModel)
        assertTrue(names.toString(), names.containsAll(listOf("Haushalt", "Beauty", "Schmuck")))
        // the composed grid shows them
        var shown = de.galronia.app.Screen.visibleText(activity.window.decorView)
        // Up to 50 rounds of 100 ms looper time, which gives the grid about 5 s to compose the
        // names.
        for (i in 0 until 50) {
            if ("Haushalt" in shown) break
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            shown = de.galronia.app.Screen.visibleText(activity.window.decorView)
        }
        assertTrue(shown.toString(), shown.containsAll(listOf("Haushalt", "Beauty")))
        // ends the view models' coroutines before Koin stops
        controller.pause().stop().destroy()
        // One second of looper time after destroy lets pending main-thread work run before Koin
        // stops.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }
}

/** CategoriesFragment tracks its screen on resume only when opened with isScreenTracked = true. */
@RunWith(RobolectricTestRunner::class)
class CategoriesPageScreenTrackingTest {
    /**
     * Kept in a field so tearDown can end the activity even when an assertion fails.
     */
    private var controller: org.robolectric.android.controller.ActivityController<androidx.fragment.app.FragmentActivity>? = null

    /**
     * The null-safe calls also cover a test that failed before the activity was built; stopKoin
     * comes last, after destroy and idling.
     */
    @After fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        stopKoin()
    }

    /**
     * Builds a page with isScreenTracked set to the given value, or with no such key when it is
     * null. It then polls up to 500 rounds of 10 ms until trackScreen is recorded. The recorder is
     * returned either way, so an untracked page returns with no calls after the full wait.
     */
    private fun resumedPage(isScreenTracked: Boolean?): de.galronia.app.domain.testing.RecordingFake<tracking.TrackingRepository> {
        val tracking = de.galronia.app.domain.testing.RecordingFake(tracking.TrackingRepository::class.java)
        startStandInKoin(org.koin.dsl.module { single { tracking.instance } })
        controller = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup()
        val activity = controller!!.get()
        val page = CategoriesFragment().apply {
            arguments = android.os.Bundle().apply { isScreenTracked?.let { putBoolean("isScreenTracked", it) } }
        }
        // commitNow attaches the fragment synchronously, bringing it to the resumed activity's
        // state before the polling starts.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        repeat(500) {
            ShadowLooper.idleMainLooper()
            if (tracking.called("trackScreen").isNotEmpty()) return tracking
            Thread.sleep(10)
        }
        return tracking
    }

    @Test
    fun aTrackedPageReportsTheDashboardCategoriesScreen() {
        val calls = resumedPage(true).called("trackScreen")
        // Exactly one call, and its argument's text must name the DashboardCategories screen.
        assertTrue(calls.toString(), calls.size == 1 && calls[0].second.toString().contains("DashboardCategories"))
    }

    @Test
    fun anUntrackedPageReportsNothing() {
        assertTrue(resumedPage(null).called("trackScreen").isEmpty())
    }
}
