package de.galronia.app.zenvivel.player

import de.galronia.app.Screen
import de.galronia.app.zenvivel.player.activity.LiveShowPlayerActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

/** A viewer's join announced in the show's chat room (the room's JOIN event) shows under the live chat's messages as its activation line. */
class LiveChatActivationLineJobTest : StreamPagePlayerTest() {
    @Test
    fun joinInTheRoomShowsAsTheChatsActivationLine() {
        val (main, _, started) = tapStreamPageShow(pick = liveShow)
        val player = Robolectric.buildActivity(LiveShowPlayerActivity::class.java, started).setup()
        val root = player.get().window.decorView
        Screen.await(60_000) { "Hallo Lena!" in Screen.visibleText(root) }
        // Sent again every 5 s until it shows (a send before the chat box listens is not replayed), shown once the
        // chat's connectivity flow reports online (see reportOnline).
        val join = stubs.backend.obj("sender_user_id" to "viewer-2", "sender_username" to "Max")
        var nextSend = 0L
        Screen.await(60_000) {
            reportOnline(player.get())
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
