/*
 * Starts the account Koin graph with a recording tracking fake and waits for HelpViewModel to
 * leave its initial state. The phone number and help text must match the resources of the selected
 * country's CountryUiConfiguration, and the service e-mail a fixed address. The view model's
 * unrecoverable error must name the same phone number.
 */
package de.galronia.app.account.help

import app.domain.misc.SelectedCountryCodeProvider
import de.galronia.app.account.help.model.HelpUiState
import de.galronia.app.account.startAccountKoin
import de.galronia.app.domain.testing.RecordingFake
import de.galronia.app.util.locale.CountryUiConfiguration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import stubs.backend.BackendStandIn
import tracking.TrackingRepository

/** The help screen's customer service contact for the selected shop country. */
@RunWith(RobolectricTestRunner::class)
class HelpJobTest {
    private val standIn = BackendStandIn.shared()
    private val koin = startAccountKoin(RecordingFake(TrackingRepository::class.java))

    @After
    fun tearDown() {
        // A Koin left running would make the next startKoin fail.
        stopKoin()
    }

    @Test
    fun helpShowsTheSelectedCountrysPhoneNumberAndTheServiceAddress() {
        val viewModel = koin.get<HelpViewModel>()
        repeat(1500) {
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS)
            if (viewModel.uiStateFlow.value != HelpUiState.Initial) return@repeat
            Thread.sleep(20)
        }
        // The expected texts are built from the country that the Koin graph reports as selected.
        val country = CountryUiConfiguration.fromCountryCode(koin.get<SelectedCountryCodeProvider>().getSelectedCountryCode())
        val context = RuntimeEnvironment.getApplication()
        // The cast throws if the state is still Initial or anything other than Complete.
        val model = (viewModel.uiStateFlow.value as HelpUiState.Complete).helpUiModel
        assertEquals(context.getString(country.phoneNumberRes), model.phoneNumber)
        assertEquals(context.getString(country.helpTextRes), model.helpText)
        assertEquals("service@shop.example", model.email)
        // the error the screen shows when the help cannot be built names the same number
        val error = runBlocking { with(viewModel) { viewModel.getUnrecoverableErrorByCountryUiConfiguration() } }
        // The error text is passed as the assert message, so a failure shows what was built
        // instead.
        assertTrue(error.text.text, error.text.text.contains(model.phoneNumber))
    }
}
