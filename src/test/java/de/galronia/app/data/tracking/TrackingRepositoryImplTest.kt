package de.galronia.app.data.tracking

import android.os.Looper
import app.data.preferences.SettingsStore
import de.galronia.app.data.consent.model.UserConsents
import com.amplitude.core.Amplitude
import com.amplitude.core.events.BaseEvent
import com.amplitude.core.platform.Plugin
import com.urbanairship.UAirship
import de.galronia.app.data.tracking.datasource.AmplitudeTrackingDataSource
import de.galronia.app.domain.error.Error
import java.util.concurrent.CopyOnWriteArrayList
import de.galronia.app.HseApplication
import de.galronia.app.data.tracking.common.TrackingEventLogger
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.domain.tracking.screen.TrackScreenUseCase
import de.galronia.app.domain.tracking.audiencetracker.model.AudienceTrackingInformation.CategoryInterest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import timber.log.Timber
import tracking.TrackingRepository

/** The running app's tracking repository hands its events to the sinks: screen views to Amplitude and Tealium, category interest to Airship, account events to Amplitude. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HseApplication::class)
class TrackingRepositoryImplTest {
    @After
    fun tearDown() {
        Timber.uprootAll()
        stopKoin()
    }

    @Test
    fun categoryInterestReachesAirship() {
        val repository = GlobalContext.get().get<TrackingRepository>()
        runBlocking { repository.onCategoryInterestTracked(CategoryInterest("Mode/Damen", CategoryInterest.Source.SearchTab)) }

        val event = UAirship.shared().analytics.addedEvents.last()
        assertEquals("category interest", event.eventName)
        assertEquals(mapOf("source" to "search_tab", "category_path" to "Mode/Damen"), event.properties)
    }

    @Test
    fun screenViewReachesAmplitudeAndTealium() {
        val koin = GlobalContext.get()
        runBlocking { TrackScreenUseCase(koin.get(), koin.get(), koin.get()).execute(Screen.Account) }

        // Both sinks keep the screen they last logged; the logger reads them for the delegates.
        assertEquals(Screen.Account, koin.get<TrackingEventLogger>().currentScreen)
        assertEquals(Screen.Account, koin.get<de.galronia.app.data.tracking.datasource.AmplitudeTrackingDataSource>().screen)
    }

    @Test
    fun accountCreationAndLoginFailureReachAmplitude() {
        val koin = GlobalContext.get()
        val events = recordAmplitudeEvents(koin.get())
        val repository = koin.get<TrackingRepository>()
        runBlocking {
            repository.trackAccountCreation()
            repository.trackLoginFailure(Error.Http.Server("down"))
        }

        assertEquals("account_create_request", awaitEvent(events, "account_create_request").eventType)
        // A failed login is sent as an error event naming the login and the server's status.
        val error = awaitEvent(events, "error").eventProperties!!
        assertEquals(listOf(500, "down", "login"), listOf(error["code"], error["message"], error["context_event"]))
    }

    /** Accepts statistics, which lets the data source's Amplitude client send, and keeps what the client tracks. */
    private fun recordAmplitudeEvents(dataSource: AmplitudeTrackingDataSource): MutableList<BaseEvent> {
        val amplitude = AmplitudeTrackingDataSource::class.java.getDeclaredField("amplitude")
            .apply { isAccessible = true }.get(dataSource) as Amplitude
        runBlocking { GlobalContext.get().get<SettingsStore>().applyConsents(UserConsents.Available(true, true, false, false)) }
        val end = System.currentTimeMillis() + 10_000
        while (amplitude.configuration.optOut && System.currentTimeMillis() < end) Thread.sleep(20)
        val events = CopyOnWriteArrayList<BaseEvent>()
        amplitude.add(object : Plugin {
            override val type = Plugin.Type.Enrichment
            override lateinit var amplitude: Amplitude
            override fun execute(event: BaseEvent): BaseEvent = event.also { events += it }
        })
        return events
    }

    private fun awaitEvent(events: List<BaseEvent>, name: String): BaseEvent {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            events.firstOrNull { it.eventType == name }?.let { return it }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        throw AssertionError("No $name event among ${events.map { it.eventType }}")
    }
}
