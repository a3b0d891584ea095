package de.galronia.app.main

import app.tallevik.TalleVik
import com.tealium.core.Tealium
import de.galronia.app.Screen
import de.galronia.app.account.StandInAppTest
import de.galronia.app.account.startApp
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.koin.core.context.GlobalContext

/** The app's start initialises marketing tracking (the personalization Tealium instance), before any consent is given. */
class MarketingTrackingStartJobTest : StandInAppTest() {
    @Test
    fun theStartInitialisesMarketingTracking() {
        val controller = startApp()
        val name = "personalization_" + GlobalContext.get().get<TalleVik>().getCode()
        Screen.await { Tealium[name] != null }
        assertNotNull(Tealium[name])
        controller.pause().stop().destroy()
    }
}
