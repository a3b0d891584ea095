package de.galronia.app.data.tracking

import android.app.AlertDialog
import com.amplitude.core.Amplitude
import com.amplitude.core.events.BaseEvent
import com.amplitude.core.platform.Plugin
import app.tallevik.TalleVik
import com.tealium.core.Tealium
import de.galronia.app.HseApplication
import de.galronia.app.data.tracking.datasource.AmplitudeTrackingDataSource
import de.galronia.app.data.tracking.amplitude.constant.EventPropertyKey
import com.usercentrics.sdk.Usercentrics
import de.galronia.app.Screen
import de.galronia.app.dynamiccontent.await
import de.galronia.app.dynamiccontent.clickText
import de.galronia.app.dynamiccontent.startShop
import io.shipbook.shipbooksdk.Log
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import timber.log.Timber

/**
 * From the app's start (country chosen, the consent prompt answered, the Shop page shown)
 * "Accept all" fills the sinks: Amplitude and Tealium (the banner's promo_list_view and promo_list_click),
 * the cohort fetch and the ShipBook log; "Deny" keeps the optional ones out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = HseApplication::class, qualifiers = "h2400dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ConsentTrackingSinksJobTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() { stubs.backend.BackendStandIn.start() }
    }

    @After fun tearDown() { Timber.uprootAll(); Usercentrics.reset(); stopKoin() }

    /** Starts the app with the shop country chosen and answers the consent prompt; Amplitude's events are recorded from the start. */
    private fun startAndAnswer(button: Int): Triple<Amplitude, List<BaseEvent>, android.view.View> {
        // Set through the use case's repository before startShop runs.
        GlobalContext.get().get<countryusecase.SetSelectedCountryCodeUseCase>().repository.setSelectedCountryCode("DE")
        // The Amplitude client is a private field, so it is read by reflection, and the field name
        // must match the one in AmplitudeTrackingDataSource.
        val amplitude = AmplitudeTrackingDataSource::class.java.getDeclaredField("amplitude")
            .apply { isAccessible = true }.get(GlobalContext.get().get<AmplitudeTrackingDataSource>()) as Amplitude
        // A copy-on-write list, because the plugin may add events on another thread while the test
        // reads the list.
        val events = CopyOnWriteArrayList<BaseEvent>()
        amplitude.add(object : Plugin {
            // A Before plugin sees each event ahead of the later plugins; returning the event
            // unchanged leaves the tracking as it was.
            override val type = Plugin.Type.Before
            override lateinit var amplitude: Amplitude
            override fun execute(event: BaseEvent): BaseEvent = event.also { events += it }
        })
        val root = startShop().get().window.decorView
        // Five one-second looper idles give the app time to show the consent dialog; the !! fails
        // the test if no dialog appeared.
        repeat(5) { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) }
        ShadowAlertDialog.getLatestAlertDialog()!!.getButton(button).performClick()
        // Taken right after the answer, so the deny test can check that nothing was added later.
        tealiumAtAnswer = tealiumEvents()
        return Triple(amplitude, events, root)
    }

    /** Tealium's payloads when the prompt was answered (its instances outlive a test). */
    private var tealiumAtAnswer: List<Any?> = emptyList()

    /**
     * The Tealium instance is looked up by a name built from the TalleVik code; if no instance
     * exists, the result is an empty list.
     */
    private fun tealiumEvents(): List<Any?> =
        Tealium["personalization_" + GlobalContext.get().get<TalleVik>().getCode()]?.collectDispatcher?.dispatched.orEmpty().map { it["tealium_event"] }

    /** The fetched cohorts, as Amplitude's events carry them. */
    private fun cohortIds() = GlobalContext.get().get<AmplitudeTrackingDataSource>()
        .extraProperties[EventPropertyKey.USER_TARGET_COHORT.value]

    @Test
    fun acceptAllPutsTheVisitIntoEverySink() {
        val (_, events, root) = startAndAnswer(AlertDialog.BUTTON_POSITIVE)
        // a short visit: the Shop page's banner seen and tapped
        await { "Jetzt entdecken".takeIf { it in Screen.visibleText(root) } }
        clickText(root, "Jetzt entdecken")
        await { "Warme Angebote für kalte Tage".takeIf { it in Screen.visibleText(root) } }

        awaitEvent(events, "promo_list_view")
        awaitEvent(events, "promo_list_click")
        await { tealiumEvents().takeIf { "promo_list_view" in it && "promo_list_click" in it } }
        await { cohortIds() }
        // Logged only after the events have arrived, so the message has to pass from Timber to the
        // ShipBook log after consent.
        Timber.e("a logged error after the consent")
        // Log.messages is read under its own lock, since it can be written from another thread.
        await { synchronized(Log.messages) { Log.messages.firstOrNull { it.msg == "a logged error after the consent" } } }
    }

    @Test
    fun acceptAllGivesInAppImpressionsThePageType() {
        startAndAnswer(AlertDialog.BUTTON_POSITIVE)
        val tracker = GlobalContext.get().get<inappmessage.ImpressionTrackerBase>()
        val listener = await {
            // impressionListener is private and may still be null right after the answer, so it is
            // read by reflection inside the wait.
            tracker.javaClass.getDeclaredField("impressionListener").apply { isAccessible = true }.get(tracker) as inappmessage.ImpressionListener?
        }
        // An empty screen name is turned into null, so the wait goes on until a page type is set.
        assertEquals("dashboard_shop", await { listener.screenNameBlock().ifEmpty { null } })
    }

    @Test
    fun denyKeepsTheOptionalSinksEmpty() {
        val (amplitude, events) = startAndAnswer(AlertDialog.BUTTON_NEGATIVE)

        // the essential (technical) service stays accepted: the cohorts are still fetched
        await { cohortIds() }
        Timber.e("a logged error after the refusal")
        // No event is awaited here, so twenty rounds of looper idling and 50 ms sleeps let any
        // late tracking through before the checks that nothing arrived.
        repeat(20) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(50) }
        assertTrue(amplitude.configuration.optOut)
        assertEquals(emptyList<BaseEvent>(), events)
        // Compared with the snapshot, not with an empty list, because Tealium may still hold
        // events from an earlier test.
        assertEquals(tealiumAtAnswer, tealiumEvents())
        assertTrue(synchronized(Log.messages) { Log.messages.none { it.msg == "a logged error after the refusal" } })
    }
}
