/*
 * Creates an account for a fresh e-mail through AccountService, then starts the account check,
 * types that e-mail into the check's sheet and submits it. It then checks three things: the shown
 * destination and texts, the dial intent started by the customer service button, and that the last
 * button finishes the activity and starts a new check. The private until helper polls the main
 * looper for at most 60 s.
 */
package de.galronia.app.account

import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import app.account.AccountService
import de.galronia.app.R
import de.galronia.app.Screen
import de.galronia.app.domain.account.model.Account
import de.galronia.app.domain.common.model.Email
import de.galronia.app.domain.common.model.Salutation
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The account check of an e-mail whose account has no password yet (a light account) opens
 * AccountWithoutConfirmationFragment: the e-mail, the customer service's contact and call button,
 * and "use another e-mail", which starts the check again.
 */
class AccountWithoutConfirmationJobTest : StandInAppTest() {

    @Test
    fun aLightAccountsEmailShowsTheCustomerServiceAndStartsTheCheckAgain() {
        Screen.animationsOff()
        // DE is selected before the activity starts, and the texts and number asserted below are
        // the German ones.
        GlobalContext.get().get<countryusecase.SetSelectedCountryCodeUseCase>().repository.setSelectedCountryCode("DE")
        val email = "lena${System.nanoTime()}@example.org"
        runBlocking { GlobalContext.get().get<AccountService>().createAccount(Account(Email(email), Salutation.MRS, "Lena", "Wolf", false)) }
        // The feature is declared before the activity is built.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true)

        val check = Robolectric.buildActivity(CheckAccountStatusActivity::class.java,
            CheckAccountStatusActivity.IntentFactory.createIntent(RuntimeEnvironment.getApplication())).setup().get()
        val navHost = check.supportFragmentManager.findFragmentById(R.id.check_account_nav_host) as NavHostFragment
        // A binding only exists once the sheet's view has been created, so the input is not
        // touched before that.
        until { navHost.childFragmentManager.fragments.any { it is CheckAccountStatusFragment && it.binding != null } }
        val sheet = navHost.childFragmentManager.fragments.filterIsInstance<CheckAccountStatusFragment>().single().binding!!
        sheet.inputField.setText(email)
        // The submit button only becomes enabled once the typed e-mail has been accepted.
        until { sheet.submitButton.isEnabled }
        sheet.submitButton.performClick()

        until { "Use another e-mail address" in Screen.visibleText(check.window.decorView) }
        val texts = Screen.visibleText(check.window.decorView)
        assertEquals(R.id.accountWithoutConfirmationFragment, navHost.navController.currentDestination?.id)
        assertTrue(texts.toString(), email in texts && texts.any { "Galronia Deutschland" in it })

        val screen = navHost.childFragmentManager.primaryNavigationFragment!!.requireView()
        screen.findViewById<View>(R.id.button_customer_service).performClick()
        // nextStartedActivity takes the intent off Robolectric's queue, so the intent read at the
        // end is the one started after it.
        val dial = shadowOf(check).nextStartedActivity
        // Action and data are compared as one pair, so a failure shows both.
        assertEquals(Intent.ACTION_DIAL to "tel:08001000000", dial.action to dial.data.toString())

        screen.findViewById<View>(R.id.value_text_1).performClick()
        // The same click also starts a new CheckAccountStatusActivity, which is checked next.
        assertTrue(check.isFinishing)
        assertEquals(CheckAccountStatusActivity::class.java.name, shadowOf(check).nextStartedActivity.component!!.className)
    }

    /** Idles the main looper until [done], for at most 60 s. */
    private fun until(done: () -> Boolean) {
        // On timeout the loop just ends, so a wait that never succeeds shows up as a failing
        // assert afterwards.
        val end = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            // The real sleep gives background threads time between the looper's 20 ms steps.
            Thread.sleep(20)
        }
    }
}
