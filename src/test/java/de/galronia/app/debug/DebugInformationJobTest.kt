/*
 * Logs in, sends the debug information event to the running activity and waits for
 * DebugInformationDialogFragment to have a view. It then compares the view's text with the
 * customer id resolved from the app's Koin container and with the inactive power-save string.
 */
package de.galronia.app.debug

import de.galronia.app.R
import de.galronia.app.Screen
import de.galronia.app.account.StandInAppTest
import de.galronia.app.account.finishLoggedIn
import de.galronia.app.account.model.AccountUiEvent
import de.galronia.app.account.sendAccountEvent
import de.galronia.app.account.startLoggedIn
import de.galronia.app.domain.user.usecase.GetUserCustomerIdUseCase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext

/** The Account tab's debug information event opens the debug information sheet: the customer's id and the power-save state. */
class DebugInformationJobTest : StandInAppTest() {
    @Test
    fun theDebugInformationEventShowsTheCustomersIdAndThePowerSaveState() {
        val controller = startLoggedIn("anna@example.org", "secret1")
        try {
            val activity = controller.get()
            activity.sendAccountEvent(AccountUiEvent.Navigation.DebugInformation)
            // The block stays null until the dialog fragment is among the nav host's fragments and
            // has a view.
            val sheet = Screen.awaitValue { activity.navHost!!.childFragmentManager.fragments.filterIsInstance<DebugInformationDialogFragment>().firstOrNull()?.view }
            // The expected id is resolved from the app's Koin container instead of being written
            // into the test.
            val customerId = runBlocking { GlobalContext.get().get<GetUserCustomerIdUseCase>().execute() }
            // The id may be rendered after the view exists, so the test waits for it before the
            // assertion.
            Screen.await { "Customer ID : $customerId" in Screen.visibleText(sheet) }
            val texts = Screen.visibleText(sheet)
            assertTrue(texts.toString(), "Customer ID : $customerId" in texts &&
                activity.getString(R.string.dialog_debug_information_power_save_mode_inactive) in texts)
        } finally {
            controller.finishLoggedIn()
        }
    }
}
