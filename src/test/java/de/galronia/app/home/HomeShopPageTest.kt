package de.galronia.app.home

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.di4.AppModules
import app.di4.appModules
import de.galronia.app.domain.wishlist.usecase.FetchWishListUseCase
import de.galronia.app.dynamiccontent.fragment.DynamicContentFragment
import kotlinx.coroutines.runBlocking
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
import stubs.backend.BackendStandIn
import java.util.concurrent.TimeUnit

/** The Shop page (the dashboard, no page named) shows the content service's banner, text and product list. */
@RunWith(RobolectricTestRunner::class)
class HomeShopPageTest {
    companion object {
        // Crashlytics' handler (installed when Firebase starts) ends the JVM on any uncaught
        // exception, e.g. a late Firebase callback of a finished test: report it instead.
        init { Thread.setDefaultUncaughtExceptionHandler { thread, e -> System.err.println("Uncaught in ${thread.name}: ${e.stackTraceToString()}") } }
    }

    private var controller: org.robolectric.android.controller.ActivityController<FragmentActivity>? = null

    @After fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        stopKoin()
    }

    @Test
    fun shopPageShowsTheDashboardsElements() {
        Thread.setDefaultUncaughtExceptionHandler { thread, e -> System.err.println("Uncaught in ${thread.name}: ${e.stackTraceToString()}") }
        // The page's loading spinner and shimmers are infinite animations: with the system's
        // animator scale at 0 (as on a test device) they end at once instead of asking for frames forever.
        android.provider.Settings.Global.putFloat(RuntimeEnvironment.getApplication().contentResolver, android.provider.Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        // Firebase is up before the app's code, as firebase-common's FirebaseInitProvider starts it on a device.
        com.google.firebase.FirebaseApp.initializeApp(RuntimeEnvironment.getApplication())
        System.setProperty(BackendStandIn.PROP_URL, BackendStandIn.shared().baseUrl)
        System.setProperty(BackendStandIn.PROP_CONTENT_URL, BackendStandIn.shared().contentUrl)
        val koin = startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(appModules + AppModules.modules + standInRepositories)
        }.koin
        // The dashboard waits for the wish list (its recent products leave out what is on it):
        // fetched as MainViewModel's start-up does.
        runBlocking { koin.get<FetchWishListUseCase>().execute() }
        controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val activity = controller!!.get()
        val page = DynamicContentFragment().apply { arguments = bundleOf("pageName" to null) }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()

        val expected = listOf("Winterdeals", "Bis zu 30 % sparen", "Jetzt entdecken", "Gratis Versand ab 30 Euro", "Beliebt")
        var shown = de.galronia.app.Screen.visibleText(activity.window.decorView)
        for (i in 0 until 1000) {
            if (shown.containsAll(expected)) break
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
            shown = de.galronia.app.Screen.visibleText(activity.window.decorView)
        }
        assertTrue(shown.toString() + page.dynamicContentViewModel.uiStateFlow.value.javaClass, shown.containsAll(expected))
    }
}
