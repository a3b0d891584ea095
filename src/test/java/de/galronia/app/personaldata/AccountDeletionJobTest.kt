package de.galronia.app.personaldata

import de.galronia.app.R
import de.galronia.app.account.StandInAppTest
import de.galronia.app.account.clickText
import de.galronia.app.account.startLoggedIn
import de.galronia.app.account.waitForText
import de.galronia.app.domain.login.model.Credentials
import de.galronia.app.domain.login.usecase.LoginUseCase
import de.galronia.app.domain.tracking.login.model.LoginType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import session.SessionRepository

/** A confirmed account deletion closes the dialog and leads, logged out, back to the account screen (NavigateHome). */
// tall enough that the whole personal data screen, its delete link too, is laid out at once
@Config(qualifiers = "w360dp-h1600dp")
class AccountDeletionJobTest : StandInAppTest() {
    @Test
    fun confirmingTheDeletionLeadsLoggedOutToTheAccountScreen() {
        val controller = startLoggedIn("ben@example.org", "secret2")
        val activity = controller.get()
        // logged in as the login form does (the account screen shows the customer's details)
        runBlocking { GlobalContext.get().get<LoginUseCase>()(LoginUseCase.CredentialsAndLoginType(Credentials("ben@example.org", "secret2"), LoginType.Email)) }
        activity.navigationBinding.navigationView.selectedItemId = R.id.bottom_bar_account
        val personalData = activity.getString(R.string.account_personal_data)
        activity.waitForText { personalData in it }
        activity.clickText(personalData)
        val delete = activity.getString(R.string.button_to_delete_account)
        activity.waitForText { delete in it }
        activity.clickText(delete)
        val dialog = ShadowDialog.getLatestDialog()
        activity.clickText(activity.getString(R.string.button_confirm), dialog.window!!.decorView)

        val login = activity.getString(R.string.account_login_button)
        val texts = activity.waitForText { login in it }
        assertEquals(R.id.account_tab_root, activity.navController!!.currentDestination!!.id)
        assertFalse(dialog.isShowing)
        assertTrue(texts.toString(), login in texts)
        assertNull(runBlocking { GlobalContext.get().get<SessionRepository>().getSession() })
        controller.pause().stop().destroy()
    }
}
