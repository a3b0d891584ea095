/*
 * Drives a logged-in app through the Account tab into the help screen and checks what its two
 * buttons do. Each test starts with startLoggedIn and opens the entry with openAccountEntry,
 * passing the label of the button it will click. It then clicks by visible text and ends with
 * finishLoggedIn on the same controller.
 */
package de.galronia.app.account.help

import de.galronia.app.account.StandInAppTest
import de.galronia.app.HseApplication
import de.galronia.app.R
import de.galronia.app.account.clickText
import de.galronia.app.account.finishLoggedIn
import de.galronia.app.account.model.AccountUiEvent
import de.galronia.app.account.openAccountEntry
import de.galronia.app.account.startLoggedIn
import de.galronia.app.account.waitForText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.BackendStandIn

/** The Account tab's "Help" shows the customer service; its call button opens the dialler with the number, its privacy button the privacy page. */
class HelpScreenTest : StandInAppTest() {

    @Test
    fun helpShowsTheServiceAndCallsItsNumber() {
        val controller = startLoggedIn("anna@example.org", "secret1")
        val activity = controller.get()
        val call = activity.getString(R.string.help_button_call)
        // The button's label is passed here and also clicked below. The destination check then
        // confirms that the HelpCenter event reached helpFragment, not merely some screen that
        // shows the same text.
        activity.openAccountEntry(AccountUiEvent.Navigation.HelpCenter, call)
        assertEquals(R.id.helpFragment, activity.navController!!.currentDestination!!.id)

        activity.clickText(call)
        // Robolectric records a started intent instead of launching a dialler, so
        // nextStartedActivity returns the intent the click produced. If the click started nothing,
        // it is null and the next line fails.
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(android.content.Intent.ACTION_DIAL, dial.action)
        // The expected URI is built from the resource chosen by CountryUiConfiguration for "DE",
        // so the test follows that resource instead of a literal number.
        assertEquals("tel:" + activity.getString(de.galronia.app.util.locale.CountryUiConfiguration.fromCountryCode("DE").phoneNumberRes), dial.data.toString())
        controller.finishLoggedIn()
    }

    @Test
    fun privacyOpensThePrivacyContentPage() {
        val controller = startLoggedIn("anna@example.org", "secret1")
        val activity = controller.get()
        val privacy = activity.getString(R.string.register_privacy_policy)
        activity.openAccountEntry(AccountUiEvent.Navigation.HelpCenter, privacy)
        activity.clickText(privacy)
        // The privacy page is loaded content, so the test waits until some visible text contains
        // the phrase. The assertion repeats that check and prints every text it saw if it fails.
        val texts = activity.waitForText { texts -> texts.any { "Abwicklung Ihrer Bestellungen" in it } }
        assertTrue(texts.toString(), texts.any { "Abwicklung Ihrer Bestellungen" in it })
        assertEquals(R.id.dynamicContentFragment, activity.navController!!.currentDestination!!.id)
        controller.finishLoggedIn()
    }
}
