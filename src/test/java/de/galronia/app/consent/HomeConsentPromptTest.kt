/*
 * Launches MainActivity on a fresh install that already has a shop country, so the first dialog is
 * the consent prompt. The test then checks that accepting the prompt reaches both the app's
 * ConsentManager and the Usercentrics SDK. Every launch is recorded in opened and finished after
 * the test.
 */
package de.galronia.app.consent

import android.app.AlertDialog
import app.domain.consent.ConsentManager
import com.usercentrics.sdk.Usercentrics
import de.galronia.app.account.StandInAppTest
import de.galronia.app.main.MainActivity
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** A new install shows the consent banner over Home; "Accept all" is stored and the banner does not come again. */
class HomeConsentPromptTest : StandInAppTest() {
    private val opened = ArrayList<MainActivity>()

    @After fun tearDown() { opened.forEach { it.finish() } }

    private fun launch(): MainActivity {
        // Animations are turned off before the build, so no transition holds the dialog back.
        de.galronia.app.Screen.animationsOff()
        // setup() takes the activity to resumed; the five one-second idles then run work posted
        // with delays, such as showing the prompt.
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
            .also { opened += it; repeat(5) { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) } }
    }

    @Test
    fun acceptAllIsStoredAndThePromptDoesNotComeAgain() {
        // The shop country was chosen (the country dialog comes before the consent, see CountrySelectionJobTest).
        GlobalContext.get().get<countryusecase.SetSelectedCountryCodeUseCase>().repository.setSelectedCountryCode("DE")
        launch()
        // Because the country is already set, the latest dialog is the consent prompt; the !!
        // fails the test if no dialog came.
        val prompt = ShadowAlertDialog.getLatestAlertDialog()!!
        assertTrue(prompt.isShowing)
        assertTrue(Usercentrics.instance.shouldCollectConsent())
        val consentRepository = GlobalContext.get().get<ConsentManager>()
        assertTrue(consentRepository.isConsentRequired())

        // The positive button is the one that accepts every consent.
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()

        assertFalse(prompt.isShowing)
        assertFalse(consentRepository.isConsentRequired())
        assertTrue(consentRepository.getAcceptanceValues().isPersonalizationConsentAccepted)
        // Every consent in the SDK now has status true.
        assertTrue(Usercentrics.instance.getConsents().all { it.status })

        // reset forgets the first prompt, so a null latest dialog after the relaunch means no new
        // prompt was shown.
        ShadowAlertDialog.reset()
        launch()
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
    }
}
