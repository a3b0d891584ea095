package de.galronia.app.livetv

import android.widget.TextView
import de.galronia.app.KoinStoppedTest
import de.galronia.app.R
import de.galronia.app.Screen.awaitEither
import de.galronia.app.domain.tvshow.model.TvChannel
import de.galronia.app.home.model.HomeTabType
import de.galronia.app.home.openHomePage
import de.galronia.app.home.startStandInKoin
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Home's Live TV page shows the show the backend has on air on the channel now. */
class LiveTvPageTest : KoinStoppedTest() {
    @Test
    fun liveTvPageShowsTheShowOnAirNow() {
        val koin = startStandInKoin()
        // This is fetched before the page loads, and awaitEither also tries a new fetch, so a
        // change of show in between does not fail the test.
        val before = onAirShow(koin, TvChannel.HSE24)

        val (controller, page) = openHomePage(HomeTabType.LiveTv.Main.position)
        // The page's toString serves as the failure message, naming the fragment actually shown.
        assertTrue(page.toString(), page is LiveTvFragment)
        val title = page.requireView().findViewById<TextView>(R.id.title_text)
        val onAir = awaitEither(before, { onAirShow(koin, TvChannel.HSE24) }) { it.title == title.text.toString() }
        val subtitle = page.requireView().findViewById<TextView>(R.id.subtitle_text).text.toString()
        assertTrue(subtitle, onAir.hosts.all { it.lastName in subtitle })
        controller.pause().stop().destroy()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }
}
