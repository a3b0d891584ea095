package de.galronia.app.registration

import de.galronia.app.R
import de.galronia.app.account.CheckAccountStatusViewModel
import de.galronia.app.account.model.CheckAccountStatusUiState
import de.galronia.app.account.startAccountKoin
import de.galronia.app.domain.common.model.Salutation
import de.galronia.app.domain.testing.RecordingFake
import de.galronia.app.registration.model.RegisterAccountUiState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubs.backend.BackendStandIn
import tracking.TrackingRepository

/**
 * K5 and K7: "register" from the account tab checks the e-mail (CheckAccountStatusViewModel) and,
 * for a new one, the registration form creates a light account (RegisterAccountViewModel) on the
 * backend stand-in, which mails the set-password link.
 */
@RunWith(RobolectricTestRunner::class)
class RegistrationJobTest {
    private val standIn = BackendStandIn.shared()
    private val tracking = RecordingFake(TrackingRepository::class.java)
    private val koin = startAccountKoin(tracking)

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun settle(done: () -> Boolean) {
        repeat(150) {
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS)
            if (done()) return
            Thread.sleep(20)
        }
    }

    /** The account check's sheet with [identifier] typed in and "next" pressed; the state it ends in. */
    private fun check(identifier: String): CheckAccountStatusUiState? {
        val viewModel = koin.get<CheckAccountStatusViewModel> { parametersOf(true) }
        viewModel.uiState.observeForever { }
        viewModel.onAccountIdentifierChange(identifier)
        settle { viewModel.uiState.value !is CheckAccountStatusUiState.Initial }
        viewModel.onNextClicked()
        settle { viewModel.uiState.value.let { it is CheckAccountStatusUiState.Navigation || it is CheckAccountStatusUiState.Error } }
        return viewModel.uiState.value
    }

    @Test
    fun aNewEmailLeadsToTheFormWhichCreatesAnAccountAwaitingItsPassword() {
        val email = "neu${System.nanoTime()}@example.org"
        check(email).let { assertTrue(it.toString(), it is CheckAccountStatusUiState.Navigation.ToRegistration) }

        val form = koin.get<RegisterAccountViewModel>()
        form.onSalutationChange(R.id.radioButton_salutationMr)
        settle { form.currentEdit?.salutation == Salutation.MR }
        form.setValueToFlow(form.currentEdit?.copy(email = email, firstName = "Nils", lastName = "Berg"))
        settle { (form.uiStateFlow.value as? RegisterAccountUiState.Edit)?.isCreateButtonEnabled == true }
        val mailed = standIn.shop.outbox.size
        form.onRegisterButtonClicked()
        settle { form.uiStateFlow.value is RegisterAccountUiState.NavigateToWaitingForEmail }

        assertEquals(RegisterAccountUiState.NavigateToWaitingForEmail(de.galronia.app.domain.common.model.Email(email), false), form.uiStateFlow.value)
        assertEquals("SET_PASSWORD", standIn.shop.outbox.drop(mailed).single()["kind"].toString().trim('"'))
        // the account now waits for its password, so a second check leads to "confirm first"
        assertTrue(check(email) is CheckAccountStatusUiState.Navigation.ToAccountWithoutConfirmation)
    }

    @Test
    fun aKnownEmailLeadsToTheLoginAndAnUnknownCustomerNumberToAnError() {
        check("anna@example.org").let { assertEquals(it.toString(), true, (it as? CheckAccountStatusUiState.Navigation.ToLogin)?.isFromAccount) }
        assertTrue(check("999999") is CheckAccountStatusUiState.Error.CustomerNumberNonExistent)
        assertTrue(check("anna at example") is CheckAccountStatusUiState.Error.AccountIdentifierInvalid)
    }
}
