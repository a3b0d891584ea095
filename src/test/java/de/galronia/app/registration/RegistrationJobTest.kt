/*
 * Runs CheckAccountStatusViewModel against BackendStandIn.shared() and checks which error state an
 * identifier leads to. The view model comes from a Koin that startAccountKoin starts with a
 * recording TrackingRepository fake. check() types the identifier, waits for the state to leave
 * Initial, presses next and waits for a Navigation or Error state. JUnit makes a new instance for
 * each test, so the field initializer starts Koin each time and tearDown stops it.
 */
package de.galronia.app.registration

import de.galronia.app.account.CheckAccountStatusViewModel
import de.galronia.app.account.model.CheckAccountStatusUiState
import de.galronia.app.account.startAccountKoin
import de.galronia.app.domain.testing.RecordingFake
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import de.galronia.app.account.settle
import stubs.backend.BackendStandIn
import tracking.TrackingRepository

/**
 * The account check's errors (CheckAccountStatusViewModel); the screens' path is RegistrationScreenTest.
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

    /** The account check's sheet with [identifier] typed in and "next" pressed; the state it ends in. */
    private fun check(identifier: String): CheckAccountStatusUiState? {
        val viewModel = koin.get<CheckAccountStatusViewModel> { parametersOf(true) }
        // An observer makes the LiveData active, and a LiveData derived from another source only
        // computes its value while it is active.
        viewModel.uiState.observeForever { }
        viewModel.onAccountIdentifierChange(identifier)
        // This wait lets the identifier change be processed before next is pressed.
        settle { viewModel.uiState.value !is CheckAccountStatusUiState.Initial }
        viewModel.onNextClicked()
        settle { viewModel.uiState.value.let { it is CheckAccountStatusUiState.Navigation || it is CheckAccountStatusUiState.Error } }
        // The result is null if no state was ever set, and the is-checks in the test then fail.
        return viewModel.uiState.value
    }

    @Test
    fun anUnknownCustomerNumberAndAnInvalidIdentifierShowAnError() {
        assertTrue(check("999999") is CheckAccountStatusUiState.Error.CustomerNumberNonExistent)
        assertTrue(check("anna at example") is CheckAccountStatusUiState.Error.AccountIdentifierInvalid)
    }
}
