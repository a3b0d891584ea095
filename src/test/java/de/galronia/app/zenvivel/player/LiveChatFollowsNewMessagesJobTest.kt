package de.galronia.app.zenvivel.player

import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import de.galronia.app.Screen
import de.galronia.app.zenvivel.player.activity.LiveShowPlayerActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The live chat box follows the room: a new message scrolls into view while the viewer is at the newest one, not while they read older ones. */
class LiveChatFollowsNewMessagesJobTest : StreamPagePlayerTest() {
    @Test
    fun newMessagesScrollIntoViewOnlyAtTheEnd() {
        val (main, _, started) = tapStreamPageShow(pick = liveShow)
        val player = Robolectric.buildActivity(LiveShowPlayerActivity::class.java, started).setup()
        val root = player.get().window.decorView
        Screen.await(60_000) { "Hallo Lena!" in Screen.visibleText(root) }
        // The room's messages show once the chat's connectivity flow reports online (see reportOnline).
        val viewer = stubs.backend.obj("sender_user_id" to "viewer-7", "sender_username" to "nordlicht")
        val shown = { text: String -> text in Screen.visibleText(root) }
        fun receive(text: String) {
            var sent = false
            Screen.await(60_000) {
                reportOnline(player.get())
                if (!sent) sent = stubs.backend.BackendStandIn.shared().socket.sendToRoom("sh-1", text, viewer) > 0
                text in player.get().chatBoxViewModel.chatBoxUiStateFlow.value.toString()
            }
            repeat(5) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Screen.visibleText(root) }
        }
        fun scrollTo(index: Int) {
            nodes(root).first { it.config.getOrNull(SemanticsActions.ScrollToIndex) != null }.config[SemanticsActions.ScrollToIndex].action!!.invoke(index)
            repeat(5) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Screen.visibleText(root) }
        }
        // The box holds three messages: the seed's three, then each new one at the end.
        for (i in 1..3) receive("Nachricht $i")
        assertTrue(Screen.visibleText(root).toString(), shown("Nachricht 3") && !shown("Hallo Lena!"))
        // A viewer reading the first messages stays there.
        scrollTo(0)
        receive("Nachricht 4")
        assertTrue(Screen.visibleText(root).toString(), shown("Hallo Lena!"))
        assertFalse(shown("Nachricht 4"))
        // Back at the end, the chat follows again.
        scrollTo(6)
        receive("Nachricht 5")
        assertTrue(Screen.visibleText(root).toString(), shown("Nachricht 5"))
        player.pause().stop().destroy()
        main.pause().stop().destroy()
    }
}
