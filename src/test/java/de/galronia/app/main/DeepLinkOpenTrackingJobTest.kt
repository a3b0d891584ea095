package de.galronia.app.main

import android.content.Intent
import android.net.Uri
import de.galronia.app.HseApplication
import de.galronia.app.data.tracking.awaitEvent
import de.galronia.app.data.tracking.recordAmplitudeEvents
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/** A deep link with UTM parameters, opened in the running app, is tracked as a link open with its campaign. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HseApplication::class)
class DeepLinkOpenTrackingJobTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() { stubs.backend.BackendStandIn.shared() }
    }

    private var controller: ActivityController<MainActivity>? = null

    @After fun tearDown() {
        try { controller?.pause()?.stop()?.destroy() } finally { stopKoin() }
    }

    @Test
    fun aCampaignLinkIsTrackedWithItsUtmParameters() {
        val events = recordAmplitudeEvents(GlobalContext.get().get())
        val url = "https://www.shop.example/product/733100001?utm_campaign=winter&utm_medium=mail&utm_source=news"
        val link = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            .setClass(RuntimeEnvironment.getApplication(), MainActivity::class.java)
        controller = Robolectric.buildActivity(MainActivity::class.java, link).setup()

        val open = awaitEvent(events, "deeplink_open").eventProperties!!
        assertEquals(listOf("winter", "mail", "news"), listOf(open["utm_campaign"], open["utm_medium"], open["utm_source"]))
        assertEquals("$url&utm_medium=mail&utm_source=news&utm_campaign=winter", open["link_url"])
    }
}
