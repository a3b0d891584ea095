package de.galronia.app.chat

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.unit.sp
import com.ixbefen.chat.corelib.ui.box.composable.reaction.FadingReactionBox
import com.ixbefen.chat.corelib.ui.box.model.ChatBoxUiState
import com.ixbefen.chat.corelib.ui.box.model.ChatReactionUiModel
import de.galronia.app.Screen
import kotlinx.collections.immutable.persistentListOf
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import validation.ChatReactionValidator

/**
 * The chat box's reaction box (as the show player places it over the chat): a reaction of the chat
 * state floats up in it, and its animation ends it.
 */
@RunWith(RobolectricTestRunner::class)
class ReactionBoxTest {
    @Test
    fun chatReactionFloatsUpInTheReactionBoxAndLeavesWhenItsAnimationEnds() {
        val reaction = "\uD83D\uDC4F"
        val state = ChatBoxUiState.Chatting(
            chatMessages = persistentListOf(),
            activationLineUiModel = null,
            chatReactionUiModel = ChatReactionUiModel.WithText(3, "r-1", ChatReactionValidator(reaction), 24.sp),
            isSendMessageCapable = false,
        )
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { FadingReactionBox(chatBoxUiState = state, onClicked = {}, onReactionBoxDisposed = {}) }
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView

        Screen.await(60_000) { Screen.visibleText(root).contains(reaction) }
        assertTrue(Screen.visibleText(root).toString(), Screen.visibleText(root).contains(reaction))
        Screen.await(60_000) { !Screen.visibleText(root).contains(reaction) }
        assertFalse(Screen.visibleText(root).toString(), Screen.visibleText(root).contains(reaction))
    }
}
