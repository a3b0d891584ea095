package de.galronia.app.account

import android.widget.EditText
import android.widget.TextView
import de.galronia.app.R
import de.galronia.app.Screen
import de.galronia.app.account.model.AccountUiEvent
import de.galronia.app.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric

/** The Account tab's login form with a wrong password shows the shop's reason, not the general error. */
class LoginWrongPasswordJobTest : StandInAppTest() {
    @Test
    fun aWrongPasswordShowsTheShopsReason() {
        Screen.animationsOff()
        GlobalContext.get().get<countryusecase.SetSelectedCountryCodeUseCase>().repository.setSelectedCountryCode("DE")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.navigationBinding.navigationView.selectedItemId = R.id.bottom_bar_account
        Screen.await { activity.navHost!!.childFragmentManager.primaryNavigationFragment is AccountFragment }
        AccountEventHandler(activity.navHost!!.childFragmentManager.primaryNavigationFragment as AccountFragment)(AccountUiEvent.Navigation.Login)
        val form = Screen.awaitValue { activity.findViewById<EditText>(R.id.edit_text_password) }
        activity.findViewById<EditText>(R.id.edit_text_user).setText("anna@example.org")
        Screen.await { form.isEnabled }
        form.setText("wrong")
        Screen.await { activity.findViewById<TextView>(R.id.primary_button).isEnabled }
        activity.findViewById<TextView>(R.id.primary_button).performClick()

        val shown = Screen.awaitValue { activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text) }
        assertEquals("Wrong password", shown.text.toString())
    }
}
