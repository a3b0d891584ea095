package de.galronia.app.account

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.google.android.material.textfield.TextInputLayout
import de.galronia.app.R
import de.galronia.app.Screen
import de.galronia.app.account.model.AccountUiEvent
import de.galronia.app.forgetpassword.EnterAccountIdentifierForForgottenPasswordFragment
import de.galronia.app.login.LoginFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import stubs.backend.BackendStandIn

/** The login's "forgot password" opens the form; the typed e-mail gets the reset mail, the message's button leads back to the login. */
class ForgotPasswordJobTest : StandInAppTest() {
    @Test
    fun theFormSendsTheResetMailAndItsMessageLeadsBackToTheLogin() {
        val activity = startApp().get()
        activity.navigationBinding.navigationView.selectedItemId = R.id.bottom_bar_account
        // Re-read on every call, because each navigation changes which fragment is primary.
        val top = { activity.navHost!!.childFragmentManager.primaryNavigationFragment }
        Screen.await { top() is AccountFragment }
        AccountEventHandler(top() as AccountFragment)(AccountUiEvent.Navigation.Login)
        Screen.awaitValue { activity.findViewById<View>(R.id.secondary_button) }.performClick()
        val form = Screen.awaitValue { top() as? EnterAccountIdentifierForForgottenPasswordFragment }

        val mails = BackendStandIn.shared().shop.outbox
        // The outbox is shared with other tests, so only mails added after this count are checked.
        val before = mails.size
        val view = Screen.awaitValue { form.view }
        view.findViewById<TextInputLayout>(R.id.input_account_identifier).editText!!.setText("ben@example.org")
        val submit = view.findViewById<View>(R.id.forgotten_password_submit_button)
        // The button alone is not enough; the view model must also hold a valid identifier before
        // the click.
        Screen.await { submit.isEnabled && form.viewModel.uiState.value is de.galronia.app.forgetpassword.UiState.AccountIdentifierValidation.ValidAccountIdentifier }
        submit.performClick()

        // The message dialog is a child fragment of the form, found by its tag.
        val message = Screen.awaitValue { (form.childFragmentManager.findFragmentByTag("MessageDialogFragment") as? dialog.MessageDialogFragment)?.dialog as? AlertDialog }
        // single fails unless exactly one of the new mails is a reset mail; the values print with
        // quotes, e.g. "RESET_PASSWORD" in quotes, which trim removes.
        assertEquals("ben@example.org", mails.drop(before).single { it["kind"].toString().trim('"') == "RESET_PASSWORD" }["to"].toString().trim('"'))
        message.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Screen.await { top() is LoginFragment }
        assertEquals(LoginFragment::class, top()!!::class)
    }
}
