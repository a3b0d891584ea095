package de.galronia.app.livetv

import android.app.Activity
import android.net.Uri
import android.view.View
import androidx.media3.ui.PlayerView
import de.galronia.app.KoinStoppedTest
import de.galronia.app.R
import de.galronia.app.activity.PlayerFullscreenActivity
import de.galronia.app.domain.tvshow.model.TvChannel
import de.galronia.app.home.model.HomeTabType
import de.galronia.app.home.openHomePage
import de.galronia.app.home.startStandInKoin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The Live TV page plays the channel's live stream; its fullscreen button opens the full-screen player, back returns. */
class LiveTvPlayerJobTest : KoinStoppedTest() {
    @Test
    fun liveTvPagePlaysTheChannelAndOpensFullScreen() {
        startStandInKoin()
        val (controller, livePage) = openHomePage(HomeTabType.LiveTv.Main.position)
        val activity = controller.get()
        val page = livePage as LiveTvFragment

        // The channel's page holds its player, which gets the stream the backend serves for the channel.
        val player = page.childFragmentManager.findFragmentByTag("f${TvChannel.channels.indexOf(TvChannel.HSE24)}") as LiveTvPlayerFragment
        val playerView = player.binding2!!.playerBinding.playerView
        var streamUri: Uri? = null
        for (i in 0 until 2000) {
            streamUri = playerView.player?.currentMediaItem?.localConfiguration?.uri
            if (streamUri != null) break
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        assertTrue("$streamUri", streamUri.toString().endsWith("/tv/HSE24/live.m3u8"))
        // Its play icon hides the thumbnail and starts playback.
        player.requireView().findViewById<View>(R.id.video_play_icon).performClick()
        assertTrue(playerView.player!!.playWhenReady)
        assertEquals(View.GONE, player.requireView().findViewById<View>(R.id.video_thumbnail).visibility)

        // The fullscreen button opens the full-screen player on the live stream of the channel.
        playerView.findViewById<View>(androidx.media3.ui.R.id.exo_fullscreen).performClick()
        val intent = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(PlayerFullscreenActivity::class.java.name, intent.component?.className)
        val fullScreen = Robolectric.buildActivity(PlayerFullscreenActivity::class.java, intent).setup()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val fullScreenPlayer = fullScreen.get().findViewById<PlayerView>(R.id.playerView).player
        assertEquals(streamUri, fullScreenPlayer?.currentMediaItem?.localConfiguration?.uri)

        // Back closes it with the playback position for the page's player.
        @Suppress("DEPRECATION") fullScreen.get().onBackPressed()
        assertTrue(fullScreen.get().isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(fullScreen.get()).resultCode)
        assertNotNull(shadowOf(fullScreen.get()).resultIntent.extras?.get("startPosition"))
        fullScreen.pause().stop().destroy()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertTrue(player.isResumed)
        controller.pause().stop().destroy()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }
}
