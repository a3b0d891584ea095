/*
 * Starts the app twice, once without and once with stored consents, and checks that the
 * personalization Tealium instance exists only after the second start. It then sends an error and
 * a search click through the tracking repository and waits until both appear among that instance's
 * dispatched events.
 */
package de.galronia.app.main

import app.data.preferences.SettingsStore
import app.tallevik.TalleVik
import com.tealium.core.Tealium
import de.galronia.app.Screen
import de.galronia.app.account.StandInAppTest
import de.galronia.app.account.startApp
import de.galronia.app.data.consent.model.UserConsents
import de.galronia.app.data.tracking.common.TrackingEventLogger
import de.galronia.app.domain.error.Error
import de.galronia.app.domain.tracking.search.model.SearchLorroLioEvent
import de.galronia.app.search.model.SearchOrigin
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNull
import org.junit.Test
import org.koin.core.context.GlobalContext
import tracking.TrackingRepository

/**
 * The app's start initialises marketing tracking (the personalization Tealium instance) only with a
 * stored marketing consent; then the names the personalization path gets (errors, search requests) reach it.
 */
class MarketingTrackingStartJobTest : StandInAppTest() {
    @Test
    fun theStartCreatesTealiumOnlyWithAStoredMarketingConsent() {
        val koin = GlobalContext.get()
        // The instance name is personalization_ followed by TalleVik's code.
        val name = "personalization_" + koin.get<TalleVik>().getCode()
        // Waits until a screen has been logged, so the start has run, before tearing the activity
        // down.
        startApp().also { Screen.await { koin.get<TrackingEventLogger>().currentScreen != null } }.pause().stop().destroy()
        assertNull(Tealium[name])

        val consents = UserConsents.Available(true, false, false, true)
        runBlocking { koin.get<SettingsStore>().applyConsents(consents) }
        // Waits until the settings store's checkoutState holds the applied consents, so the next
        // start reads them.
        Screen.await { koin.get<SettingsStore>().checkoutState.value == consents }
        val controller = startApp()
        val tealium = Screen.awaitValue { Tealium[name] }
        runBlocking {
            val repository = koin.get<TrackingRepository>()
            repository.trackFailure(Error.Http.Server("down"))
            repository.trackSearchSuggestion(SearchLorroLioEvent.SearchClicked("Pfanne", SearchOrigin.HISTORY, 1))
        }
        // takeIf yields null until both event names appear, so awaitValue keeps waiting.
        Screen.awaitValue { tealium.collectDispatcher.dispatched.map { it["tealium_event"] }.takeIf { "error" in it && "search_request" in it } }
        controller.pause().stop().destroy()
    }
}
