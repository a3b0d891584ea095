/*
 * Logs in, opens the personal data entry and then the change password form. It fills the form's
 * three editable fields in order with a wrong current password and a matching new pair, then
 * submits with the last field's IME action. It waits until the wrong-password string appears among
 * the shown texts.
 */
package de.galronia.app.personaldata

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.text.AnnotatedString
import de.galronia.app.R
import de.galronia.app.account.StandInAppTest
import de.galronia.app.account.clickText
import de.galronia.app.account.composeNodes
import de.galronia.app.account.openAccountEntry
import de.galronia.app.account.startLoggedIn
import de.galronia.app.account.waitForText
import de.galronia.app.account.model.AccountUiEvent
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowLooper

/** The change password screen with a wrong current password shows the app's wrong-password message. */
class ChangePasswordWrongCurrentJobTest : StandInAppTest() {
    @Test
    fun aWrongCurrentPasswordShowsItsMessage() {
        val activity = startLoggedIn("anna@example.org", "secret1").get()
        activity.openAccountEntry(AccountUiEvent.Navigation.PersonalData, "anna@example.org")
        activity.clickText(activity.getString(R.string.button_to_update_password))
        activity.waitForText { activity.getString(R.string.label_current_password) in it }
        // The editable nodes come in tree order; the zip below relies on that order being current,
        // new, confirmation.
        val fields = activity.composeNodes().filter { it.config.contains(SemanticsProperties.EditableText) }
        listOf("wrong1", "newsecret22", "newsecret22").zip(fields).forEach { (text, field) ->
            field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
            // Idling after each SetText lets the form take one input before the next is typed.
            ShadowLooper.idleMainLooper()
        }
        // A condition that holds at once, used only to let pending main-thread work run before
        // submitting.
        activity.waitForText { true }
        fields.last().config[SemanticsActions.OnImeAction].action!!.invoke()
        val message = activity.getString(R.string.error_invalid_current_password)
        val texts = activity.waitForText { message in it }
        assertTrue(texts.toString(), message in texts)
    }
}
