package de.galronia.app.account

import android.widget.EditText
import android.widget.TextView
import de.galronia.app.R
import de.galronia.app.Screen
import de.galronia.app.account.model.AccountUiEvent
import de.galronia.app.login.LoginViewModel
import de.galronia.app.login.model.LoginUiState
import org.junit.Assert.assertEquals
import org.junit.Test

/** The Account tab's login form with a wrong password shows the shop's reason, not the general error. */
class LoginWrongPasswordJobTest : StandInAppTest() {
    @Test
    fun aWrongPasswordShowsTheShopsReason() {
        val activity = startApp().get()
        activity.navigationBinding.navigationView.selectedItemId = R.id.bottom_bar_account
        Screen.await { activity.navHost!!.childFragmentManager.primaryNavigationFragment is AccountFragment }
        AccountEventHandler(activity.navHost!!.childFragmentManager.primaryNavigationFragment as AccountFragment)(AccountUiEvent.Navigation.Login)
        val form = Screen.awaitValue { activity.findViewById<EditText>(R.id.edit_text_password) }
        val login = activity.navHost!!.childFragmentManager.primaryNavigationFragment!!
        val state = { ((login.javaClass.getDeclaredField("viewModel\$delegate").apply { isAccessible = true }.get(login) as Lazy<*>).value as LoginViewModel).getUiState() as? LoginUiState.Edit }
        // typed one after the other, as on the screen (the form's state follows each field, on the store's own thread)
        activity.findViewById<EditText>(R.id.edit_text_user).setText("anna@example.org")
        Screen.await { state()?.accountIdentifier != null }
        form.setText("wrong")
        Screen.await { state()?.password == "wrong" }
        activity.findViewById<TextView>(R.id.primary_button).performClick()

        val shown = Screen.awaitValue { activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text) }
        assertEquals("Wrong password", shown.text.toString())
    }
}
