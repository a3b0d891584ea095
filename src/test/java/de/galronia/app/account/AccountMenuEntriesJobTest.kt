/*
 * Logs in and walks the Account tab's menu, clicking each entry by its text and checking the nav
 * controller's current destination. The first test also goes through LoginUseCase so that personal
 * data can show the customer's details, then uses back to reach the invoices entry. The second
 * test opens each entry from the account root and pops back after each. It ends with live TV
 * switching the bottom bar to Home, and back returning to Account with its tab selected.
 */
package de.galronia.app.account

import android.app.AlertDialog
import de.galronia.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import de.galronia.app.domain.login.model.Credentials
import de.galronia.app.domain.login.usecase.LoginUseCase
import de.galronia.app.domain.tracking.login.model.LoginType
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

/** The Account tab's own entries of a logged-in customer (in Germany) open their screens and dialogs. */
class AccountMenuEntriesJobTest : StandInAppTest() {
    @Test
    fun personalDataAndMyInvoicesOpenFromTheAccountMenu() {
        val controller = startLoggedIn("anna@example.org", "secret1")
        val activity = controller.get()
        // logged in as the login form does (LoginUseCase also stores the customer's details, which the account screen shows)
        runBlocking { GlobalContext.get().get<LoginUseCase>()(LoginUseCase.CredentialsAndLoginType(Credentials("anna@example.org", "secret1"), LoginType.Email)) }
        activity.navigationBinding.navigationView.selectedItemId = R.id.bottom_bar_account
        val personalData = activity.getString(R.string.account_personal_data)
        val texts = activity.waitForText { personalData in it }
        assertTrue(texts.toString(), personalData in texts)
        activity.clickText(personalData)
        // Waits until a text containing 100001 appears, so the screen has loaded content and has
        // not only navigated.
        activity.waitForText { texts -> texts.any { "100001" in it } }
        assertEquals(R.id.personalDataFragment, activity.navController!!.currentDestination!!.id)

        // Back returns to the account root, where the invoices entry is listed.
        activity.onBackPressedDispatcher.onBackPressed()
        val invoices = activity.getString(R.string.title_my_invoices)
        activity.waitForText { invoices in it }
        activity.clickText(invoices)
        activity.waitForText { activity.navController!!.currentDestination!!.id == R.id.myInvoicesFragment }
        assertEquals(R.id.myInvoicesFragment, activity.navController!!.currentDestination!!.id)
        controller.finishLoggedIn()
    }

    // tall enough that the whole account screen (a lazy list) is laid out at once
    @Test @Config(qualifiers = "w360dp-h3000dp")
    fun addressesPaymentsQuickLinksShopCountryAndConsentOpenFromTheAccountMenu() {
        val controller = startLoggedIn("anna@example.org", "secret1")
        val activity = controller.get()
        activity.navigationBinding.navigationView.selectedItemId = R.id.bottom_bar_account
        // Each call waits until the label is visible while the account root is current, so a click
        // after a popBackStack lands on the menu and not on the previous screen. The assertion
        // message is the label.
        fun open(label: Int, destination: Int) {
            val text = activity.getString(label)
            activity.waitForText { text in it && activity.navController!!.currentDestination!!.id == R.id.account_tab_root }
            activity.clickText(text)
            activity.waitForText { activity.navController!!.currentDestination!!.id == destination }
            assertEquals(text, destination, activity.navController!!.currentDestination!!.id)
        }
        open(R.string.feature_not_available_address_title, R.id.featureNotAvailableFragment)
        // Pops the opened destination so the next open starts from the account root.
        activity.navController!!.popBackStack()
        open(R.string.feature_not_available_payments_title, R.id.featureNotAvailableFragment)
        activity.navController!!.popBackStack()
        open(R.string.account_country, R.id.countrySelectionDialogFragment)
        activity.navController!!.popBackStack()
        open(R.string.account_category_tv_schedule_label, R.id.tvProgramFragment)
        activity.navController!!.popBackStack()
        open(R.string.account_category_label, R.id.categoriesFragment)
        activity.navController!!.popBackStack()
        // Home's consent prompt answered first: while it shows, the row opens no second one (CountrySelectionJobTest)
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        // The dialog showing now is kept, so the test can prove that the consent row opens a
        // different dialog that is showing.
        val shown = ShadowDialog.getLatestDialog()
        // The consent row shows a dialog over the menu instead of navigating, so the expected
        // destination stays account_tab_root.
        open(R.string.account_consent, R.id.account_tab_root)
        assertTrue(ShadowDialog.getLatestDialog() !== shown && ShadowDialog.getLatestDialog().isShowing)
        // Live TV leaves the Account tab for Home's mainFragment, and the bottom bar's selection
        // follows.
        open(R.string.account_category_live_tv_label, R.id.mainFragment)
        assertEquals(R.id.bottom_bar_home, activity.navigationBinding.navigationView.selectedItemId)
        // Back shows the Account screen again, its tab marked
        activity.onBackPressedDispatcher.onBackPressed()
        activity.waitForText { activity.navController!!.currentDestination!!.id == R.id.account_tab_root }
        assertEquals(R.id.bottom_bar_account, activity.navigationBinding.navigationView.selectedItemId)
        controller.finishLoggedIn()
    }
}
