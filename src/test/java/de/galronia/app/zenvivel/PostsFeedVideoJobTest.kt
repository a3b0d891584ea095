package de.galronia.app.zenvivel

import android.view.View
import android.view.ViewGroup
import androidx.media3.ui.PlayerView
import app.di6.PostsAction
import de.galronia.app.Screen
import de.galronia.app.account.StandInAppTest
import de.galronia.app.account.startLoggedIn
import de.galronia.app.account.waitForText
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

/** A video post plays in the posts feed (PostsScreen's pager: ExoPlayerView on the pool's player) and keeps playing untouched, an image post has no player. */
@Config(qualifiers = "h2400dp")
class PostsFeedVideoJobTest : StandInAppTest() {

    @Test
    fun aVideoPostPlaysInTheFeed() {
        val activity = startLoggedIn("anna@example.org", "secret1").get()
        activity.navHost!!.navController.navigate(PostsAction(0))
        activity.waitForText { "Drei Tropfen am Abend" in it }

        val player = Screen.awaitValue { playerViews(activity.window.decorView).singleOrNull()?.player?.takeIf { it.playWhenReady } }
        val uri = player.currentMediaItem!!.localConfiguration!!.uri.toString()
        assertTrue(uri, "po-2" in uri)

        Screen.await(6_000) { !player.playWhenReady } // the feed's controls hide 3 s after the last touch
        assertTrue(player.playWhenReady)
    }

    private fun playerViews(view: View): List<PlayerView> = when (view) {
        is PlayerView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { playerViews(view.getChildAt(it)) }
        else -> emptyList()
    }
}
