package de.galronia.app.main

import app.tallevik.TalleVik
import com.tealium.core.Tealium
import de.galronia.app.Screen
import de.galronia.app.account.StandInAppTest
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric

/** The app's start initialises marketing tracking (the personalization Tealium instance), before any consent is given. */
class MarketingTrackingStartJobTest : StandInAppTest() {
    @Test
    fun theStartInitialisesMarketingTracking() {
        Screen.animationsOff()
        GlobalContext.get().get<countryusecase.SetSelectedCountryCodeUseCase>().repository.setSelectedCountryCode("DE")
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val name = "personalization_" + GlobalContext.get().get<TalleVik>().getCode()
        Screen.await { Tealium[name] != null }
        assertNotNull(Tealium[name])
        controller.pause().stop().destroy()
    }
}
