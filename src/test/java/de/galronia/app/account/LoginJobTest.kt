package de.galronia.app.account

import app.account2.LoginFragmentArgs
import app.cache.CohortRepository
import app.domain.consent.ConsentManager
import app.domain.tvshowlist.UserRepository
import de.galronia.app.domain.account.model.AccountIdentifier
import de.galronia.app.domain.testing.RecordingFake
import de.galronia.app.forgetpassword.EnterAccountIdentifierForForgottenPasswordViewModel
import de.galronia.app.forgetpassword.UiState
import de.galronia.app.login.LoginOrigin
import de.galronia.app.login.LoginViewModel
import de.galronia.app.login.model.LoginUiState
import de.galronia.app.presentation.login.LoginIntent
import de.galronia.app.presentation.login.LoginNavigation
import kotlinx.coroutines.runBlocking
import orderhistory.OrderHistoryRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import session.SessionRepository
import stubs.backend.BackendStandIn
import tracking.TrackingRepository

/**
 * The login and the reset mail through the app's Koin definitions (accountModule, the data and session modules:
 * SessionRepositoryImpl, UserRepositoryImpl) against the backend stand-in.
 */
class LoginJobTest : AccountKoinTest() {

    /** The login form of the account tab with the user name and password typed in; every state it showed. */
    private fun loginWith(user: String, password: String): Pair<LoginViewModel, MutableList<LoginUiState>> {
        val viewModel = koin.get<LoginViewModel> { parametersOf(LoginFragmentArgs(LoginOrigin.ACCOUNT)) }
        val states = mutableListOf<LoginUiState>()
        viewModel.getStateLiveData().observeForever { states += it }
        // typed one after the other, as on the screen
        settle { viewModel.getUiState() is LoginUiState.Edit }
        listOf(LoginIntent.SetUserName(user), LoginIntent.SetPassword(password)).forEach { intent ->
            val shown = states.size
            viewModel.dispatch(intent)
            settle { states.size > shown }
        }
        return viewModel to states
    }

    @Test
    fun loginStoresTheSessionAndTheCustomersDetailsAndReturnsToTheAccount() {
        val (viewModel, states) = loginWith("anna@example.org", "secret1")
        viewModel.dispatch(LoginIntent.Submit)
        settle { states.last() is LoginUiState.Complete }

        assertTrue(states.toString(), LoginUiState.Loading in states)
        assertEquals(LoginUiState.Complete(LoginNavigation.MyAccount), states.last())
        assertEquals("100001", runBlocking { koin.get<SessionRepository>().getSession() }!!.customerId)
        // what the account screen shows from now on
        assertEquals("Anna", runBlocking { koin.get<UserRepository>().getPersonalInformation() }!!.firstName)
        assertTrue(tracking.called("trackLogin").isNotEmpty())
    }

    @Test
    fun aWrongPasswordShowsAnErrorAndBringsTheFormBack() {
        val (viewModel, states) = loginWith("anna@example.org", "wrong-password")
        viewModel.dispatch(LoginIntent.Submit)
        settle { states.any { it is LoginUiState.Error } && states.last() is LoginUiState.Edit }

        assertTrue(states.toString(), states.any { it is LoginUiState.Error })
        assertTrue(states.last() is LoginUiState.Edit)
        assertTrue(tracking.called("trackLoginFailure").isNotEmpty())
        assertNull(runBlocking { koin.get<SessionRepository>().getSession() })
    }

    @Test
    fun onlyAnEmailOrACustomerNumberWithAPasswordEnablesTheLoginButtonAndACustomerNumberLogsIn() {
        val (viewModel, _) = loginWith("anna at example", "secret1")
        val rejected = viewModel.getUiState() as LoginUiState.Edit.WithoutPrefilledAccountIdentifier
        assertFalse(rejected.isLoginButtonEnabled)
        assertNotNull(rejected.accountIdentifierError)

        viewModel.dispatch(LoginIntent.SetUserName("100001"))
        settle { (viewModel.getUiState() as LoginUiState.Edit).isLoginButtonEnabled }
        assertTrue((viewModel.getUiState() as LoginUiState.Edit).isLoginButtonEnabled)

        viewModel.dispatch(LoginIntent.Submit)
        settle { viewModel.getUiState() is LoginUiState.Complete }
        assertEquals("100001", runBlocking { koin.get<SessionRepository>().getSession() }?.customerId)
    }

    @Test
    fun forgotPasswordSendsTheResetMail() {
        val viewModel = koin.get<EnterAccountIdentifierForForgottenPasswordViewModel>()
        // neither an e-mail address nor a customer number
        assertTrue(runBlocking { viewModel.reducer.reduce(viewModel.uiState.value, "anna at example") } is UiState.Edit)

        val mailed = standIn.shop.outbox.size
        viewModel.onContinueClicked(AccountIdentifier.parse("anna@example.org")!!)
        settle { viewModel.uiState.value == UiState.Initial }

        assertEquals(UiState.Initial, viewModel.uiState.value)
        assertEquals("RESET_PASSWORD", standIn.shop.outbox.drop(mailed).single()["kind"].toString().trim('"'))
    }
}

/** Idles the main looper until [done] holds (at most [tries] rounds). */
internal fun settle(tries: Int = 1500, done: () -> Boolean) {
    repeat(tries) {
        ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS)
        if (done()) return
        Thread.sleep(20)
    }
}

/** The app's modules with the account screens, against the stand-in; tracking and the start-up repositories recorded. */
internal fun startAccountKoin(tracking: RecordingFake<TrackingRepository>) = startKoin {
    androidContext(RuntimeEnvironment.getApplication())
    modules(app.di4.appModules + listOf(app.di5.module, accountModule, module {
        single { tracking.instance }
        single { RecordingFake(ConsentManager::class.java).instance }
        single { RecordingFake(CohortRepository::class.java).instance }
        single { RecordingFake(OrderHistoryRepository::class.java).instance }
    }))
}.koin

/**
 * The class setup of the tests that run the account screens' Koin definitions against the shared
 * backend stand-in, tracking recorded; Koin stopped after each test.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AccountKoinTest {
    init {
        // Crashlytics' handler (installed when another test starts Firebase) ends the JVM on any
        // uncaught exception, e.g. a late network callback of a finished test: report it instead.
        Thread.setDefaultUncaughtExceptionHandler { thread, e ->
            System.err.println("Uncaught in ${thread.name}: ${e.stackTraceToString()}")
        }
    }

    // the shared stand-in: a stopped one of its own would leave the next tests its port
    protected val standIn = BackendStandIn.shared()
    protected val tracking = RecordingFake(TrackingRepository::class.java)
    protected val koin = startAccountKoin(tracking)

    @After
    open fun tearDown() {
        stopKoin()
    }
}
