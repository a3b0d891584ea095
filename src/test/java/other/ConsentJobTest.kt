/*
 * Runs the consent SDK under Robolectric and checks how its saved consents pass through
 * ServiceConsentMapper. The first test saves one accepted and one refused decision and maps every
 * consent the SDK returns. It expects them in decision order, with one update event carrying two
 * consents. The second test expects a blank template id to end in IllegalArgumentException.
 */
package other

import org.robolectric.RuntimeEnvironment
import com.usercentrics.sdk.UserDecision
import com.usercentrics.sdk.Usercentrics
import com.usercentrics.sdk.UsercentricsEvent
import com.usercentrics.sdk.UsercentricsOptions
import com.usercentrics.sdk.models.settings.UsercentricsConsentType
import consent3.ServiceConsentMapper
import de.galronia.app.domain.consent.model.ServiceConsent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The consents given in the consent manager are mapped to the app's service consents. */
@RunWith(RobolectricTestRunner::class)
class ConsentJobTest {

    @After
    fun tearDown() = Usercentrics.reset()

    @Test
    fun savedDecisionsBecomeServiceConsents() = runBlocking {
        Usercentrics.initialize(RuntimeEnvironment.getApplication(), UsercentricsOptions(settingsId = "settings"))
        assertTrue(Usercentrics.instance.shouldCollectConsent())
        val updates = mutableListOf<Int>()
        // Each update event adds its consent count. The listener is disposed right after saving,
        // so later reads add nothing and updates holds exactly one entry.
        val listener = UsercentricsEvent.onConsentUpdated { updates += it.consents.size }

        Usercentrics.instance.saveDecisions(
            listOf(UserDecision("statistics", true), UserDecision("marketing", false)),
            UsercentricsConsentType.EXPLICIT
        )
        listener.dispose()

        val mapper = ServiceConsentMapper(Dispatchers.Unconfined)
        val consents = Usercentrics.instance.getConsents().map { mapper.map(it) }
        assertEquals(
            listOf(
                ServiceConsent(ServiceConsent.ServiceId("statistics"), true),
                ServiceConsent(ServiceConsent.ServiceId("marketing"), false)
            ),
            consents
        )
        assertEquals(listOf(2), updates)
    }

    @Test(expected = IllegalArgumentException::class)
    fun blankTemplateIdIsRejected() {
        Usercentrics.initialize(RuntimeEnvironment.getApplication(), UsercentricsOptions(settingsId = "settings"))
        Usercentrics.instance.saveDecisions(listOf(UserDecision(" ", true)), UsercentricsConsentType.EXPLICIT)
        // single() needs exactly one consent. The expected exception may come from saveDecisions
        // or from the mapper, since the annotation covers the whole method.
        runBlocking { ServiceConsentMapper(Dispatchers.Unconfined).map(Usercentrics.instance.getConsents().single()) }
    }
}
