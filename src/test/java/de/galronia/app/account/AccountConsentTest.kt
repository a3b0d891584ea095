package de.galronia.app.account

import android.app.AlertDialog
import app.domain.consent.ConsentManager
import de.galronia.app.R
import de.galronia.app.account.model.AccountUiEvent
import de.galronia.app.main.MainActivity
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Home's prompt answered with "Deny"; the Account tab's "Consent" entry opens the banner again and "Accept all" is stored. */
class AccountConsentTest : StandInAppTest() {
    /**
     * Held in a field so tearDown can finish the activity even when an assertion fails midway.
     */
    private var activity: MainActivity? = null

    @After fun tearDown() { activity?.finish() }

    /**
     * Three passes, each advancing the main looper's clock by one second and running what is due,
     * so tasks posted during one pass run in the next.
     */
    private fun settle() = repeat(3) { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) }

    @Test
    fun theAccountConsentEntryReopensTheBannerAfterADeny() {
        // The shop country was chosen (the country dialog comes before the consent, see CountrySelectionJobTest).
        val activity = startApp().get().also { activity = it }
        settle()
        val consentRepository = GlobalContext.get().get<ConsentManager>()
        val homePrompt = ShadowAlertDialog.getLatestAlertDialog()!!
        homePrompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        settle()
        assertFalse(consentRepository.isConsentRequired())
        assertFalse(consentRepository.getAcceptanceValues().isPersonalizationConsentAccepted)

        activity.navigationBinding.navigationView.selectedItemId = R.id.bottom_bar_account
        settle()
        val account = activity.navHost!!.childFragmentManager.primaryNavigationFragment as AccountFragment
        AccountEventHandler(account).invoke(AccountUiEvent.Navigation.Consent)
        val accountPrompt = ShadowAlertDialog.getLatestAlertDialog()!!
        assertNotSame(homePrompt, accountPrompt)
        accountPrompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()
        assertTrue(consentRepository.getAcceptanceValues().isPersonalizationConsentAccepted)
    }
}
