/*
 * Tests AccountViewModel without the app's Koin graph. viewModel builds it from real use cases and
 * mappers over RecordingFake repositories and a TalleVikImpl for the given country, so the feature
 * toggles follow the country code. completeState subscribes to the UI state and pumps the main
 * looper until a Complete state with or without a profile appears. The last test starts a Koin
 * holding just that model and a consent fake, so AccountFragment receives the prebuilt model and
 * its Compose view can be checked.
 */
package de.galronia.app.account

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import app.account.mapper.ProfileMapper
import app.account.mapper.QuickLinkMapper
import app.cache.CohortRepository
import app.config.holder2.LocalizedConfigRepositoryHandle
import app.domain.consent.ConsentManager
import app.domain.misc.SelectedCountryCodeProvider
import app.domain.tvshowlist.UserRepository
import app.monitor.MonitorRepository
import app.tallevik.TalleVikImpl
import consent3.ServiceConsentMapper
import de.galronia.app.KoinStoppedTest
import de.galronia.app.account.mapper.AccountInformationToCompleteAccountUiStateMapper
import de.galronia.app.account.model.AccountUiState
import de.galronia.app.domain.common.model.Salutation
import de.galronia.app.domain.consent.usecase.ApplyConsentsUseCase
import de.galronia.app.domain.consent.usecase.TrackChangeConsentsSettingsUseCase
import de.galronia.app.domain.navigation.usecase.TrackNavigationClickUseCase
import de.galronia.app.domain.testing.RecordingFake
import de.galronia.app.domain.tracking.account.usecase.TrackLogoutUseCase
import de.galronia.app.domain.tracking.screen.TrackScreenUseCase
import de.galronia.app.domain.user.model.UserDetails
import featuretoggle.GetIsOpenInvoicesEnabledUseCase
import featuretoggle.GetIsPaymentMethodsEnabledUseCase
import featuretoggle.GetIsRegistrationSupportedUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import session.SessionRepository
import tracking.TrackingRepository

class AccountScreenTest : KoinStoppedTest() {
    /**
     * The account number 4711 is what the signed-in test expects at the end of accountNumberLabel.
     */
    private val anna = UserDetails.PersonalInformation(
        "Anna", "Berg", Salutation.values().first(), "4711", null, "anna@example.org", null
    )
    /**
     * Passed to the user repository fake as getUserDataSource's answer; setting it to null gives
     * the signed-out case.
     */
    private val personalInformation = MutableStateFlow<UserDetails.PersonalInformation?>(anna)

    private fun viewModel(countryCode: String): AccountViewModel {
        val context = RuntimeEnvironment.getApplication()
        val users = RecordingFake(UserRepository::class.java, answers = mapOf("getUserDataSource" to personalInformation))
        val tracking = RecordingFake(TrackingRepository::class.java).instance
        val consent = RecordingFake(ConsentManager::class.java).instance
        val talleVik = TalleVikImpl(countryCode)
        val country = SelectedCountryCodeProvider(LocalizedConfigRepositoryHandle(talleVik))
        // Unconfined starts each mapper's coroutine work right in the calling thread, without
        // dispatching to another thread first.
        val dispatcher = Dispatchers.Unconfined
        return AccountViewModel(
            personalinfo.GetPersonalInformationFlowUseCase(users.instance),
            GetIsPaymentMethodsEnabledUseCase(country),
            GetIsOpenInvoicesEnabledUseCase(country),
            ApplyConsentsUseCase(tracking, RecordingFake(MonitorRepository::class.java).instance, consent,
                RecordingFake(CohortRepository::class.java).instance),
            TrackChangeConsentsSettingsUseCase(tracking),
            TrackLogoutUseCase(tracking, consent),
            TrackScreenUseCase(tracking, talleVik, RecordingFake(SessionRepository::class.java).instance),
            GetIsRegistrationSupportedUseCase(country),
            ServiceConsentMapper(dispatcher),
            AccountInformationToCompleteAccountUiStateMapper(context, ProfileMapper(context, dispatcher), dispatcher),
            TrackNavigationClickUseCase(tracking),
            QuickLinkMapper(context, dispatcher),
        )
    }

    /** Drives the main looper (the view model's scope) until the mapped complete state shows. */
    private fun AccountViewModel.completeState(signedIn: Boolean = true): AccountUiState.Complete {
        // Keeps a collector active for the whole loop, so the state flow is subscribed while its
        // value is polled; it is cancelled in finally.
        val subscriber = CoroutineScope(Dispatchers.Unconfined).launch { accountUiState.collect {} }
        try {
            // Up to 2500 rounds of idling plus a 20 ms sleep, roughly 50 seconds, before failing
            // with the last state seen.
            repeat(2500) {
                ShadowLooper.idleMainLooper()
                (accountUiState.value as? AccountUiState.Complete)
                    ?.takeIf { (it.profileUiModel != null) == signedIn }
                    ?.let { return it }
                // The sleep gives work on other threads time before the looper is idled again.
                Thread.sleep(20)
            }
            error("No complete account state: ${accountUiState.value}")
        } finally {
            subscriber.cancel()
        }
    }

    @Test
    fun signedInUserSeesTheProfileAndGermanAccountsOfferPaymentsAndInvoices() {
        val state = viewModel("DE").completeState()
        // displayName joins first and last name, so Anna and Berg become "Anna Berg".
        assertEquals("Anna Berg", state.profileUiModel!!.displayName)
        assertTrue(state.profileUiModel!!.accountNumberLabel.text.endsWith("4711"))
        assertTrue(state.isPaymentMethodsEnabled && state.isOpenInvoicesEnabled)
    }

    @Test
    fun swissAccountsHaveNoPaymentsInvoicesOrRegistrationAndSignedOutShowsNoProfile() {
        // Set before the model is built, so the first personal information is null and the
        // Complete state carries no profile.
        personalInformation.value = null
        val model = viewModel("CH")
        val state = model.completeState(signedIn = false)
        assertEquals(null, state.profileUiModel)
        assertFalse(state.isPaymentMethodsEnabled || state.isOpenInvoicesEnabled)
        // Registration support is read by a direct call on the model, not from the state.
        assertFalse(model.isRegistrationSupported())
    }

    @Test
    fun accountFragmentShowsItsComposeScreen() {
        val model = viewModel("DE")
        // Only these two definitions exist, so the fragment resolves the prebuilt model and a
        // consent fake from Koin.
        startKoin { modules(module { viewModel { model } ; single<ConsentManager> { RecordingFake(ConsentManager::class.java).instance } }) }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = AccountFragment()
        // commitNow attaches the fragment synchronously, so requireView works after a single idle.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        ShadowLooper.idleMainLooper()
        assertTrue(fragment.requireView() is ComposeView)
        // The fragment's model is this same instance, so its state is checked through
        // completeState.
        assertEquals("Anna Berg", model.completeState().profileUiModel!!.displayName)
    }
}
