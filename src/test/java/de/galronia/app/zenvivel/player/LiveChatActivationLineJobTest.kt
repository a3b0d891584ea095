package de.galronia.app.zenvivel.player

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import de.galronia.app.Screen
import de.galronia.app.zenvivel.feed.model.StreamsFeedItemUiModel
import de.galronia.app.zenvivel.player.activity.LiveShowPlayerActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** A viewer's join announced in the show's chat room (the room's JOIN event) shows under the live chat's messages as its activation line. */
class LiveChatActivationLineJobTest : StreamPagePlayerTest() {
    @Test
    fun joinInTheRoomShowsAsTheChatsActivationLine() {
        val (main, _, started) = tapStreamPageShow { items -> (items.firstOrNull { it is StreamsFeedItemUiModel.LiveShow } as? StreamsFeedItemUiModel.LiveShow)?.show }
        val player = Robolectric.buildActivity(LiveShowPlayerActivity::class.java, started).setup()
        val root = player.get().window.decorView
        Screen.await(60_000) { "Hallo Lena!" in Screen.visibleText(root) }
        // Sent again every 5 s until it shows (a send before the chat box listens is not replayed), shown once the
        // chat's connectivity flow reports online (see LiveShowPlayerJobTest).
        val connectivity = player.get().getSystemService(ConnectivityManager::class.java)
        val validated = ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
        val join = stubs.backend.obj("sender_user_id" to "viewer-2", "sender_username" to "Max")
        var nextSend = 0L
        Screen.await(60_000) {
            shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, validated)
            if (System.currentTimeMillis() >= nextSend && stubs.backend.BackendStandIn.shared().socket.sendToRoom("sh-1", null, join, eventName = "JOIN") > 0) {
                nextSend = System.currentTimeMillis() + 5_000
            }
            "Max joined the chat" in Screen.visibleText(root)
        }
        assertTrue(Screen.visibleText(root).toString(), Screen.visibleText(root).containsAll(listOf("Max joined the chat", "Hallo Lena!")))
        player.pause().stop().destroy()
        main.pause().stop().destroy()
    }
}
