package de.galronia.app.account

import android.content.SharedPreferences
import app.cache.CohortRepository
import app.domain.consent.ConsentManager
import app.domain.tvshowlist.UserRepository
import app.monitor.MonitorRepository
import app.tallevik.TalleVik
import app.tallevik.TalleVikImpl
import de.galronia.app.KoinStoppedTest
import de.galronia.app.R
import de.galronia.app.Screen
import de.galronia.app.account.model.AccountUiEvent
import de.galronia.app.common.featurenotimplemented.FeatureNotAvailableFragment
import de.galronia.app.domain.testing.RecordingFake
import de.galronia.app.fragment.dialog.RegistrationDisabledDialogFragment
import de.galronia.app.main.MainActivity
import de.galronia.app.main.MainViewModelTest
import de.galronia.app.rating.RateAppDialog
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import session.SessionRepository
import tracking.TrackingRepository

/** B: the Account tab opens from the bottom bar through the app's Koin definitions (accountModule). */
class AccountTabTest : KoinStoppedTest() {
    /**
     * Read by the TalleVik single when Koin first resolves it, so a test changes it before calling
     * accountTab.
     */
    private var country = "DE"
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Kept as the RecordingFake so the first test can read its recorded calls.
     */
    private val tracking = RecordingFake(TrackingRepository::class.java)
    private val users = RecordingFake(UserRepository::class.java, answers = mapOf("getUserDataSource" to flowOf(null)))

    private val repositories = module {
        single { tracking.instance }
        single { users.instance }
        // getSession answers null, so no customer is logged in.
        single { RecordingFake(SessionRepository::class.java, answers = mapOf("getSession" to null)).instance }
        single { RecordingFake(CohortRepository::class.java).instance }
        single { RecordingFake(MonitorRepository::class.java).instance }
        single { RecordingFake(ConsentManager::class.java).instance }
        // The basket flow stays at Loading, so no basket result is emitted.
        single { RecordingFake(app.basket.service.BasketService::class.java, answers = mapOf("getBasketFlow" to kotlinx.coroutines.flow.MutableStateFlow(app.operation.OperationResult.Loading))).instance }
        single { RecordingFake(app.wishlist.repository.WishListRepository::class.java).instance }
        single<TalleVik> { TalleVikImpl(country) }
    }

    init {
        // Uncaught exceptions on any thread are printed with the thread's name and full stack
        // trace.
        Thread.setDefaultUncaughtExceptionHandler { thread, e -> System.err.println("Uncaught in ${thread.name}: ${e.stackTraceToString()}") }
    }

    private fun mainActivity(): MainActivity {
        // MainViewModelTest's setUp prepares its dependencies module, which is added to Koin
        // below.
        val main = MainViewModelTest().apply { setUp() }
        de.galronia.app.Screen.animationsOff()
        // Started before the Koin modules and the activity are created.
        stubs.backend.BackendStandIn.start()
        // The app's modules (Home's Shop page included), the fakes above over them.
        startKoin {
            androidContext(context)
            // Later modules in the list override earlier definitions of the same type, so the
            // fakes in repositories and the test preferences replace the app's own.
            modules(app.di4.appModules + app.di4.AppModules.modules + listOf(de.galronia.app.home.standInRepositories,
                main.dependencies, repositories,
                module { single<SharedPreferences>(named("app_preferences")) { context.getSharedPreferences("account_tab_test", 0) } }))
        }
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * Polls up to 500 times, 20 ms apart, until the orders label shows. On timeout it returns
     * whatever text is visible, so the caller's assertion prints it.
     */
    private fun MainActivity.visibleText(): List<String> {
        repeat(500) {
            ShadowLooper.idleMainLooper()
            val texts = Screen.visibleText(window.decorView)
            if (getString(R.string.account_orders) in texts) return texts
            Thread.sleep(20)
        }
        return Screen.visibleText(window.decorView)
    }

    private fun accountTab(): Pair<MainActivity, AccountFragment> {
        val activity = mainActivity()
        activity.navigationBinding.navigationView.selectedItemId = R.id.bottom_bar_account
        // One idle lets the tab's navigation run before its primary fragment is read.
        ShadowLooper.idleMainLooper()
        return activity to activity.navHost!!.childFragmentManager.primaryNavigationFragment as AccountFragment
    }

    @Test
    fun accountTabOpensFromTheBottomBarAndShowsItsEntries() {
        val (activity, _) = accountTab()

        assertEquals(R.id.account_tab_root, activity.navController!!.currentDestination!!.id)
        val texts = activity.visibleText()
        assertTrue(texts.toString(), activity.getString(R.string.account_orders) in texts)
        // the screen was tracked as it resumed
        assertTrue(tracking.calls.map { it.first }.toString(), tracking.called("trackScreen").isNotEmpty())
    }

    @Test
    fun myAddressesOpensTheNotAvailableDialogWhoseButtonLeadsToTheWebStoreLogin() {
        val (activity, fragment) = accountTab()
        AccountEventHandler(fragment).invoke(AccountUiEvent.Navigation.Addresses)
        ShadowLooper.idleMainLooper()

        assertEquals(R.id.featureNotAvailableFragment, activity.navController!!.currentDestination!!.id)
        // The dialog fragment lives in the nav host's child fragment manager; single also proves
        // exactly one was opened.
        val dialog = activity.navHost!!.childFragmentManager.fragments.filterIsInstance<FeatureNotAvailableFragment>().single()
        val texts = Screen.visibleText(dialog.requireDialog().window!!.decorView)
        assertTrue(texts.toString(), activity.getString(R.string.feature_not_available_address_title) in texts)

        dialog.requireView().findViewById<android.view.View>(R.id.button_feature_not_available_web).performClick()
        ShadowLooper.idleMainLooper()
        val opened = shadowOf(activity).nextStartedActivity
        // The web button opens the store's login page, which is the DE base URL with "login"
        // appended.
        assertEquals(TalleVikImpl("DE").getBaseUrl() + "login", opened.data.toString())
    }

    @Test
    fun registerInSwitzerlandShowsTheRegistrationDisabledDialog() {
        // Set before accountTab, so TalleVik is built for Switzerland.
        country = "CH"
        val (activity, fragment) = accountTab()
        AccountEventHandler(fragment).invoke(AccountUiEvent.Navigation.Register)
        ShadowLooper.idleMainLooper()

        assertEquals(R.id.registrationDisabledDialogFragment, activity.navController!!.currentDestination!!.id)
        val dialog = activity.navHost!!.childFragmentManager.fragments.filterIsInstance<RegistrationDisabledDialogFragment>().single()
        val texts = Screen.visibleText(dialog.requireDialog().window!!.decorView)
        assertTrue(texts.toString(), texts.any { activity.getString(R.string.fragment_error_contact_address) in it })
    }

    @Test
    fun personalDataOpensItsScreenWhichWithoutALoginShowsTheLoadError() {
        val (activity, fragment) = accountTab()
        AccountEventHandler(fragment).invoke(AccountUiEvent.Navigation.PersonalData)
        ShadowLooper.idleMainLooper()

        assertEquals(R.id.personalDataFragment, activity.navController!!.currentDestination!!.id)
        val error = activity.getString(R.string.default_error_message_network)
        var texts = emptyList<String>()
        // Same polling as visibleText, but it waits for the network error message, which the
        // personal data screen shows without a login.
        repeat(500) {
            ShadowLooper.idleMainLooper()
            texts = Screen.visibleText(activity.window.decorView)
            if (error in texts) return@repeat
            Thread.sleep(20)
        }
        assertTrue(texts.toString(), error in texts)
    }

    @Test
    fun rateTheAppOpensTheRatingDialog() {
        val (activity, fragment) = accountTab()
        AccountEventHandler(fragment).invoke(AccountUiEvent.Navigation.AppRating)
        ShadowLooper.idleMainLooper()

        assertEquals(R.id.rateAppDialog, activity.navController!!.currentDestination!!.id)
        // Exactly one RateAppDialog was added to the nav host's fragments.
        assertEquals(1, activity.navHost!!.childFragmentManager.fragments.filterIsInstance<RateAppDialog>().size)
    }
}
