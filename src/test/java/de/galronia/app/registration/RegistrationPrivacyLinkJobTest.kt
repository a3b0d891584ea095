/*
 * Drives the app from MainActivity to the registration form. It selects the Account tab, fires the
 * Register event through AccountEventHandler, builds CheckAccountStatusActivity from the intent
 * MainActivity started for result, and submits a fresh e-mail. It then clicks the form's privacy
 * policy link and checks that the nav destination is the dynamic content screen and that the
 * page's sentence is visible. Every wait goes through idle, which advances the main looper and
 * real time until a condition holds.
 */
package de.galronia.app.registration

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import de.galronia.app.R
import de.galronia.app.Screen
import de.galronia.app.account.AccountEventHandler
import de.galronia.app.account.AccountFragment
import de.galronia.app.account.CheckAccountStatusActivity
import de.galronia.app.account.CheckAccountStatusFragment
import de.galronia.app.account.StandInAppTest
import de.galronia.app.account.model.AccountUiEvent
import de.galronia.app.account.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The registration form's privacy policy link (Account tab, "register", a new e-mail) opens the shop's privacy page. */
class RegistrationPrivacyLinkJobTest : StandInAppTest() {
    /**
     * Runs up to 2500 rounds, each advancing the main looper by 20 ms and then sleeping 20 ms for
     * work on other threads. After at least 50 s of sleeping it returns without failing, and the
     * assertions that follow report the failure.
     */
    private fun idle(done: () -> Boolean) = repeat(2500) {
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
        if (done()) return
        Thread.sleep(20)
    }

    @Test
    fun theFormsPrivacyPolicyLinkOpensThePrivacyPage() {
        val main = startApp().get()
        main.navigationBinding.navigationView.selectedItemId = R.id.bottom_bar_account
        idle { main.navHost!!.childFragmentManager.primaryNavigationFragment is AccountFragment }
        // The handler is called directly with the Register event instead of through a tap.
        AccountEventHandler(main.navHost!!.childFragmentManager.primaryNavigationFragment as AccountFragment)(AccountUiEvent.Navigation.Register)
        // Robolectric does not start the requested activity, so the intent MainActivity asked for
        // is taken from its shadow and built here.
        val check = Robolectric.buildActivity(CheckAccountStatusActivity::class.java, shadowOf(main).nextStartedActivityForResult.intent).setup().get()
        val host = check.supportFragmentManager.findFragmentById(R.id.check_account_nav_host) as NavHostFragment
        idle { host.childFragmentManager.fragments.any { it is CheckAccountStatusFragment && it.binding != null } }
        val sheet = host.childFragmentManager.fragments.filterIsInstance<CheckAccountStatusFragment>().single().binding!!
        // nanoTime makes the address new on each run, so the shared backend has no account for it
        // yet.
        sheet.inputField.setText("neu${System.nanoTime()}@example.org")
        idle { sheet.submitButton.isEnabled }
        sheet.submitButton.performClick()
        // Both the destination and the fragment's view are awaited, because the nav controller
        // switches destination before the fragment's view is created.
        idle { host.navController.currentDestination?.id == R.id.registerAccountFragment && host.childFragmentManager.primaryNavigationFragment?.view != null }

        host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<View>(R.id.terms_of_privacy_policy).performClick()
        val privacy = "Ihre Daten dienen nur der Abwicklung Ihrer Bestellungen."
        // The text is polled for first, and the assertion below repeats the check with the visible
        // texts as its message.
        idle { Screen.visibleText(check.window.decorView).any { privacy in it } }
        assertEquals(R.id.dynamicContentFragment, host.navController.currentDestination?.id)
        assertTrue(Screen.visibleText(check.window.decorView).toString(), Screen.visibleText(check.window.decorView).any { privacy in it })
    }
}
