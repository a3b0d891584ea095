/*
 * Starts the running app with a product link carrying three UTM parameters and checks the
 * properties of the recorded deeplink_open event.
 */
package de.galronia.app.main

import de.galronia.app.account.StandInAppTest
import de.galronia.app.account.startApp
import de.galronia.app.data.tracking.awaitEvent
import de.galronia.app.data.tracking.recordAmplitudeEvents
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.GlobalContext

/** A deep link with UTM parameters, opened in the running app, is tracked as a link open with its campaign. */
class DeepLinkOpenTrackingJobTest : StandInAppTest() {
    @Test
    fun aCampaignLinkIsTrackedWithItsUtmParameters() {
        // Recording starts before the app does, so the open event sent on start is captured.
        val events = recordAmplitudeEvents(GlobalContext.get().get())
        val url = "https://www.shop.example/product/733100001?utm_campaign=winter&utm_medium=mail&utm_source=news"
        val controller = startApp(url)

        val open = awaitEvent(events, "deeplink_open").eventProperties!!
        assertEquals(listOf("winter", "mail", "news"), listOf(open["utm_campaign"], open["utm_medium"], open["utm_source"]))
        // The expected link_url is the opened URL with utm_medium, utm_source and utm_campaign
        // appended once more, in that order.
        assertEquals("$url&utm_medium=mail&utm_source=news&utm_campaign=winter", open["link_url"])
        controller.pause().stop().destroy()
    }
}
