package de.galronia.app.personaldata

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.text.AnnotatedString
import de.galronia.app.R
import de.galronia.app.Screen
import de.galronia.app.account.StandInAppTest
import de.galronia.app.account.clickText
import de.galronia.app.account.composeNodes
import de.galronia.app.account.finishLoggedIn
import de.galronia.app.account.openAccountEntry
import de.galronia.app.account.startLoggedIn
import de.galronia.app.account.waitForText
import de.galronia.app.account.model.AccountUiEvent
import de.galronia.app.domain.login.model.Credentials
import de.galronia.app.main.MainActivity
import de.galronia.app.personaldata.changeemail.ChangeEmailUiState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import session.SessionRepository

/** The Account tab's personal data screen of the logged-in customer, and two password changes on it in a row. */
class PersonalDataScreenTest : StandInAppTest() {
    /** Types into the change password form's three fields; Done on the last one submits. */
    private fun MainActivity.changePassword(current: String, new: String) {
        clickText(getString(R.string.button_to_update_password))
        waitForText { getString(R.string.label_current_password) in it }
        val fields = composeNodes().filter { it.config.contains(SemanticsProperties.EditableText) }
        listOf(current, new, new).zip(fields).forEach { (text, field) ->
            field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
            ShadowLooper.idleMainLooper()
        }
        // The form's button reads its label (it was a blank bar)
        assertTrue(getString(R.string.change_password_button_label) in waitForText { true })
        fields.last().config[SemanticsActions.OnImeAction].action!!.invoke()
        // the change done, the screen returns to the personal data
        waitForText { getString(R.string.label_current_password) !in it && "anna@example.org" in it }
    }

    @Test
    fun personalDataShowsTheCustomersDetailsAndTakesTwoPasswordChanges() {
        val controller = startLoggedIn("anna@example.org", "secret1")
        val activity = controller.get()
        val texts = activity.openAccountEntry(AccountUiEvent.Navigation.PersonalData, "anna@example.org")
        assertEquals(R.id.personalDataFragment, activity.navController!!.currentDestination!!.id)
        assertTrue(texts.toString(), texts.containsAll(listOf("100001", "Anna Berg", "+49 30 1234567")))

        activity.changePassword("secret1", "newsecret22")
        activity.changePassword("newsecret22", "newsecret33")
        assertEquals(2, ShadowToast.shownToastCount())
        runBlocking { GlobalContext.get().get<SessionRepository>().login(Credentials("anna@example.org", "newsecret33")) }
        controller.finishLoggedIn()
    }

    /** The login data's change e-mail row opens the change e-mail screen, whose change the stand-in takes;
     *  on a phone its form fills the width (but for the side padding). */
    @Test @Config(qualifiers = "w360dp-h640dp")
    fun theChangeEmailRowOpensTheScreenThatChangesTheLoginEmail() {
        val controller = startLoggedIn("ben@example.org", "secret2")
        val activity = controller.get()
        activity.openAccountEntry(AccountUiEvent.Navigation.PersonalData, "ben@example.org")
        activity.clickText(activity.getString(R.string.change_email_title))
        activity.waitForText { activity.getString(R.string.change_email_button) in it }
        val fields = activity.composeNodes().filter { it.config.contains(SemanticsProperties.EditableText) }
        val width = activity.window.decorView.width
        assertTrue("${fields.map { it.boundsInRoot }} in $width px", fields.size == 3 && fields.all { it.size.width > width * 3 / 4 })
        val form = (activity.navHost!!.childFragmentManager.primaryNavigationFragment as PersonalDataFragment).changeEmailViewModel
        fun submit(vararg texts: String) {
            val fields = activity.composeNodes().filter { it.config.contains(SemanticsProperties.EditableText) }
            texts.zip(fields.takeLast(texts.size)).forEach { (text, field) ->
                field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
                ShadowLooper.idleMainLooper()
            }
            Screen.await { (form.uiState.value as? ChangeEmailUiState.Edit)?.isButtonEnabled ?: (form.uiState.value is ChangeEmailUiState.Error) }
            activity.clickText(activity.getString(R.string.change_email_button))
        }
        // First a wrong password, which the stand-in refuses: the form shows its error under its button (it crashed painting the error's icon)
        submit("ben.neu@example.org", "ben.neu@example.org", "wrong22")
        Screen.await { form.uiState.value is ChangeEmailUiState.Error }
        activity.composeNodes().first { it.config.contains(SemanticsActions.ScrollBy) }.config[SemanticsActions.ScrollBy].action!!.invoke(0f, 10_000f)
        val error = activity.getString(R.string.unknownerror_description)
        assertTrue(error in activity.waitForText { error in it })
        submit("secret2")
        // the change done, the screen returns to the personal data, which shows the new address
        activity.waitForText { activity.getString(R.string.change_email_button) !in it && "ben.neu@example.org" in it }
        runBlocking { GlobalContext.get().get<SessionRepository>().login(Credentials("ben.neu@example.org", "secret2")) }
        controller.finishLoggedIn()
    }
}
