/*
 * Logs a customer in, opens the Account tab, scrolls its Compose list to the logout entry, clicks
 * it and confirms the dialog. It then polls the Koin SessionRepository until the session is null.
 */
package de.galronia.app.account

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import de.galronia.app.R
import de.galronia.app.Screen
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNull
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.shadows.ShadowDialog
import session.SessionRepository

/** The Account tab's logout link asks for confirmation; confirmed, the customer's session ends. */
class AccountLogoutJobTest : StandInAppTest() {
    @Test
    fun theConfirmedLogoutLinkEndsTheSession() {
        val controller = startLoggedIn("anna@example.org", "secret1")
        val activity = controller.get()
        activity.navigationBinding.navigationView.selectedItemId = R.id.bottom_bar_account
        val link = activity.getString(2132017227)
        // the link is the account list's seventh item
        activity.waitForText { texts -> activity.composeNodes().any { it.config.getOrNull(SemanticsActions.ScrollToIndex) != null } }
        // Invokes the list's ScrollToIndex action directly with index 6 (zero-based, so the
        // seventh item), so the link is composed before its text is searched.
        activity.composeNodes().first { it.config.getOrNull(SemanticsActions.ScrollToIndex) != null }.config[SemanticsActions.ScrollToIndex].action!!.invoke(6)
        activity.waitForText { link in it }
        activity.clickText(link)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // A lambda, so each poll by Screen.await reads the repository anew instead of reusing one
        // value fetched before the logout took effect.
        val session = { runBlocking { GlobalContext.get().get<SessionRepository>().getSession() } }
        Screen.await { session() == null }
        assertNull(session())
        controller.pause().stop().destroy()
    }
}
