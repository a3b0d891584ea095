package de.galronia.app.livetv

import android.app.Activity
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.media3.ui.PlayerView
import androidx.navigation.createGraph
import androidx.navigation.fragment.fragment
import androidx.viewpager2.widget.ViewPager2
import app.di4.AppModules
import app.di4.appModules
import de.galronia.app.R
import de.galronia.app.activity.PlayerFullscreenActivity
import de.galronia.app.domain.tvshow.model.TvChannel
import de.galronia.app.fragment.HomeFragment
import de.galronia.app.home.model.HomeTabType
import de.galronia.app.home.standInRepositories
import de.galronia.app.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubs.backend.BackendStandIn
import java.util.concurrent.TimeUnit

/** D4/D5: the Live TV page plays the channel's live stream; its fullscreen button opens the full-screen player, back returns. */
@RunWith(RobolectricTestRunner::class)
class LiveTvPlayerJobTest {
    @After fun tearDown() { stopKoin() }

    @Test
    fun liveTvPagePlaysTheChannelAndOpensFullScreen() {
        // The players' spinners are infinite animations: at animator scale 0 they end at once.
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        BackendStandIn.shared()
        System.setProperty(BackendStandIn.PROP_URL, BackendStandIn.shared().baseUrl)
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(appModules + AppModules.modules + standInRepositories)
        }
        de.galronia.app.Screen.animationsOff()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val navController = activity.navController!!
        navController.graph = navController.createGraph(R.id.main_nav_graph, R.id.home_tab_root) { fragment<HomeFragment>(R.id.home_tab_root) }
        repeat(2) { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) }
        val home = activity.navHost!!.childFragmentManager.primaryNavigationFragment as HomeFragment
        home.requireView().findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(HomeTabType.LiveTv.Main.position, false)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val page = home.childFragmentManager.findFragmentByTag("f${HomeTabType.LiveTv.Main.position}") as LiveTvFragment

        // The channel's page holds its player, which gets the stream the backend serves for the channel.
        val player = page.childFragmentManager.findFragmentByTag("f${TvChannel.channels.indexOf(TvChannel.HSE24)}") as LiveTvPlayerFragment
        val playerView = player.binding2!!.playerBinding.playerView
        var streamUri: Uri? = null
        for (i in 0 until 200) {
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
