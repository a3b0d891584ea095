/*
 * Exercises the personal data view models from accountModule through Koin against BackendStandIn,
 * without any screen. Each test logs in through SessionRepository or deliberately does not, drives
 * a view model's inputs, and polls with settle until uiState reaches the state it waits for.
 * Changes to e-mail or password and deletions run on fresh customers created over HTTP with a
 * unique address, so the fixed accounts used by other tests stay unchanged. Logging in again after
 * a change checks what the backend stored, since login throws when refused. tearDown logs out so
 * no session carries into the next test.
 */
package de.galronia.app.personaldata

import de.galronia.app.account.AccountKoinTest
import de.galronia.app.account.settle
import de.galronia.app.account.startAccountKoin
import app.cache.CohortRepository
import app.domain.consent.ConsentManager
import de.galronia.app.account.accountModule
import de.galronia.app.domain.login.model.Credentials
import de.galronia.app.domain.testing.RecordingFake
import de.galronia.app.domain.user.usecase.DeleteUserAccountUseCase
import de.galronia.app.personaldata.changeemail.ChangeEmailUiState
import de.galronia.app.personaldata.changeemail.ChangeUserEmailViewModel
import de.galronia.app.personaldata.changepassword.ChangePasswordUiState
import de.galronia.app.personaldata.changepassword.ChangeUserPasswordViewModel
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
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
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import session.SessionRepository
import stubs.backend.BackendStandIn
import tracking.TrackingRepository

/**
 * Personal data (the details, changing the e-mail and the password, deleting the account)
 * through accountModule's view models against the backend stand-in.
 */
class PersonalDataJobTest : AccountKoinTest() {

    /**
     * Logout runs inside runCatching, so a failing logout, for example after the account was
     * deleted, cannot keep super.tearDown from running.
     */
    @After
    override fun tearDown() {
        runBlocking { runCatching { koin.get<SessionRepository>().logout() } }
        super.tearDown()
    }

    /** A customer of its own (light account, then the mailed set-password link), logged in. */
    private fun newCustomer(password: String): String {
        // System.nanoTime makes the address unique per call, so repeated runs against the same
        // backend never meet an existing account.
        val email = "pd.${System.nanoTime()}@example.org"
        val http = okhttp3.OkHttpClient()
        val json = "application/json".toMediaType()
        fun post(path: String, body: String) =
            http.newCall(okhttp3.Request.Builder().url(standIn.baseUrl + path).post(body.toRequestBody(json)).build()).execute().use { it.code }
        assertEquals(201, post("cs/user/light-account", "{\"email\":\"$email\",\"first_name\":\"Pia\",\"last_name\":\"Dahl\"}"))
        // Takes the last outbox mail addressed to this e-mail. Its values are JSON strings, so
        // their quotes are trimmed; last throws if no such mail was sent.
        val token = standIn.shop.outbox.last { it["to"].toString().trim('"') == email }["token"].toString().trim('"')
        assertEquals(200, post("cs/mobile/set-password", "{\"token\":\"$token\",\"password\":\"$password\"}"))
        // A login the backend refuses throws here, so a customer that cannot log in fails the
        // calling test at once.
        login(email, password)
        return email
    }

    private fun login(user: String, password: String) =
        runBlocking { koin.get<SessionRepository>().login(Credentials(user, password)) }

    @Test
    fun theScreenShowsTheLoggedInCustomersDetails() {
        login("ben@example.org", "secret2")
        val viewModel = koin.get<PersonalDataViewModel>()
        viewModel.fetchUserDetails()
        // Waits for any non-idle state, success or error, so the cast below fails with the actual
        // state instead of timing out.
        settle { viewModel.uiState.value !is PersonalDataState.PersonalDataIdleState }

        val shown = viewModel.uiState.value as PersonalDataState.Complete
        assertEquals("100002", shown.customerNumber)
        assertEquals("Ben Kurz", shown.customerName)
        assertEquals("ben@example.org", shown.email)
    }

    @Test
    fun withoutALoginTheScreenShowsTheLoadError() {
        val viewModel = koin.get<PersonalDataViewModel>()
        viewModel.fetchUserDetails()
        settle { viewModel.uiState.value !is PersonalDataState.PersonalDataIdleState }

        // Without a session the fetch ends in the load-failed error; it neither stays idle nor
        // shows empty details.
        assertEquals(PersonalDataState.PersonalDataErrorState.PersonalDataLoadFailedState, viewModel.uiState.value)
    }

    @Test
    fun theNewEmailMustBeConfirmedAndThenBecomesTheLogin() {
        val email = "new.${System.nanoTime()}@example.org"
        newCustomer("secret2x")
        val viewModel = koin.get<ChangeUserEmailViewModel>()
        viewModel.formData.onEmailChanged(email)
        // Waiting for Edit after the first input ensures the form state exists before the
        // confirmation is typed.
        settle { viewModel.uiState.value is ChangeEmailUiState.Edit }
        viewModel.formData.onConfirmationChanged("other@example.org")
        settle { (viewModel.uiState.value as? ChangeEmailUiState.Edit)?.emailConfirmationError != null }
        viewModel.formData.onPasswordChanged("secret2x")
        // Waiting again after the password shows that a valid password does not clear the
        // confirmation mismatch.
        settle { (viewModel.uiState.value as? ChangeEmailUiState.Edit)?.emailConfirmationError != null }
        val mismatch = viewModel.uiState.value as ChangeEmailUiState.Edit
        // A mismatched confirmation keeps the button disabled even though every field has a value.
        assertFalse(mismatch.isButtonEnabled)
        assertNotNull(mismatch.emailConfirmationError)

        viewModel.formData.onConfirmationChanged(email)
        // Correcting only the confirmation is enough to enable the button.
        settle { (viewModel.uiState.value as? ChangeEmailUiState.Edit)?.isButtonEnabled == true }
        viewModel.changeUserEmail()
        // Either outcome ends the wait, so a backend error fails at the assertion with its state
        // rather than by timeout.
        settle { viewModel.uiState.value == ChangeEmailUiState.Completed || viewModel.uiState.value is ChangeEmailUiState.Error }

        assertEquals(ChangeEmailUiState.Completed, viewModel.uiState.value)
        // the new address logs in
        login(email, "secret2x")
    }

    /** Types [password] as the new one and its confirmation, submits once enabled; waits for the outcome. */
    private fun ChangeUserPasswordViewModel.submitNewPassword(password: String) {
        // Both fields get the same value, so only the new-password rules decide whether the
        // continue button enables. settle waits for that before submitting, and the second wait
        // takes Success or any Error.
        formData.newPasswordChanged(password)
        formData.confirmPasswordChanged(password)
        settle { (uiState.value as? ChangePasswordUiState.Edit)?.isContinueButtonEnabled == true }
        changeUserPassword()
        settle { uiState.value == ChangePasswordUiState.Success || uiState.value is ChangePasswordUiState.Error }
    }

    @Test
    fun aNewPasswordEqualToTheCurrentOneIsRejectedAndAValidOneIsSet() {
        val email = newCustomer("secret2x")
        val viewModel = koin.get<ChangeUserPasswordViewModel>()
        viewModel.formData.currentPasswordChanged("secret2x")
        // each input reduces on the default dispatcher: one at a time, so an earlier one can't end last
        settle { viewModel.uiState.value is ChangePasswordUiState.Edit }
        viewModel.formData.newPasswordChanged("secret2x")
        // A new password equal to the current one gets an error, and the next line requires the
        // button to stay disabled.
        settle { (viewModel.uiState.value as? ChangePasswordUiState.Edit)?.newPasswordError != null }
        assertFalse((viewModel.uiState.value as ChangePasswordUiState.Edit).isContinueButtonEnabled)

        // A different new password then clears that error; the helper submits only once the button
        // is enabled.
        viewModel.submitNewPassword("secret22x")

        assertEquals(ChangePasswordUiState.Success, viewModel.uiState.value)
        // Logging in with the new password confirms the backend stored it.
        login(email, "secret22x")
    }

    @Test
    fun aWrongCurrentPasswordEndsInAnError() {
        val email = newCustomer("secret2x")
        val viewModel = koin.get<ChangeUserPasswordViewModel>()
        viewModel.formData.currentPasswordChanged("not-secret2")
        viewModel.submitNewPassword("secret33x")

        // The state goes into the message, so an unexpected Success shows in the failure.
        assertTrue(viewModel.uiState.value.toString(), viewModel.uiState.value is ChangePasswordUiState.Error)
        // The old password still logs in, so the rejected change left the account as it was.
        login(email, "secret2x")
    }

    @Test
    fun confirmingTheDeletionRemovesTheAccountAndTheStoredDetails() {
        val email = newCustomer("secret4x")
        val viewModel = koin.get<PersonalDataViewModel>()
        viewModel.deleteUserAccount()
        settle { viewModel.uiState.value !is PersonalDataState.PersonalDataIdleState }

        assertEquals(PersonalDataState.PersonalDataDeletedState, viewModel.uiState.value)
        // A completed deletion also clears the stored personal information and the session.
        assertNull(runBlocking { koin.get<app.domain.tvshowlist.UserRepository>().getPersonalInformation() })
        assertNull(runBlocking { koin.get<SessionRepository>().getSession() })
        // the backend no longer knows the customer
        assertTrue(runCatching { login(email, "secret4x") }.isFailure)
    }

    @Test
    fun aFailedDeletionRequestKeepsTheLoginAndShowsTheError() {
        val email = newCustomer("secret5x")
        // the request does not reach the shop (no connection): the account still exists
        val offline = RecordingFake(app.domain.tvshowlist.UserRepository::class.java, failures = mapOf("deleteUserAccount" to java.io.IOException("offline")))
        // factory builds a new use case on each lookup, wrapped around offline.instance.
        // allowOverride lets this definition replace an existing one, so the view model fetched
        // next uses it.
        koin.loadModules(listOf(module { factory { DeleteUserAccountUseCase(offline.instance, get()) } }), allowOverride = true)
        val viewModel = koin.get<PersonalDataViewModel>()
        viewModel.deleteUserAccount()
        settle { viewModel.uiState.value !is PersonalDataState.PersonalDataIdleState }

        // The failed request keeps the session, and the unchanged password still logs in below.
        assertEquals(PersonalDataState.PersonalDataErrorState.PersonalDataDeletionFailedState, viewModel.uiState.value)
        assertNotNull(runBlocking { koin.get<SessionRepository>().getSession() })
        login(email, "secret5x")
    }
}
