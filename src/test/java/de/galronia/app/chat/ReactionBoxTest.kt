/*
 * Composes FadingReactionBox on its own in a plain ComponentActivity, with a Chatting state that
 * carries one reaction and no messages. It checks results by polling the text shown in the
 * window's view tree through Screen. The text test waits for the reaction to appear and then to
 * vanish. The image test cannot find an image in the text, so it instead catches any exception the
 * composition throws on the main thread.
 */
package de.galronia.app.chat

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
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
        // The reaction text; the assertions look for this same string in the visible text.
        val reaction = "\uD83D\uDC4F"
        val state = ChatBoxUiState.Chatting(
            chatMessages = persistentListOf(),
            activationLineUiModel = null,
            chatReactionUiModel = ChatReactionUiModel.WithText(3, "r-1", ChatReactionValidator(reaction), 24.sp),
            isSendMessageCapable = false,
        )
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { FadingReactionBox(chatBoxUiState = state, onClicked = {}, onReactionBoxDisposed = {}) }
        // Idling the main looper runs the first composition, so the view tree holds the box before
        // polling starts.
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView

        // 60 s is only an upper limit; the wait ends as soon as the reaction shows.
        Screen.await(60_000) { Screen.visibleText(root).contains(reaction) }
        assertTrue(Screen.visibleText(root).toString(), Screen.visibleText(root).contains(reaction))
        // The reverse wait passes once the reaction is no longer shown, which is how the test sees
        // the end of the animation.
        Screen.await(60_000) { !Screen.visibleText(root).contains(reaction) }
        assertFalse(Screen.visibleText(root).toString(), Screen.visibleText(root).contains(reaction))
    }

    @Test
    fun imageReactionFloatsUpInTheReactionBoxWithoutFailing() {
        // An empty 24 by 24 vector with no paths is enough to take the box down its image branch.
        val image = ImageVector.Builder(defaultWidth = 24.dp, defaultHeight = 24.dp, viewportWidth = 24f, viewportHeight = 24f).build()
        val state = ChatBoxUiState.Chatting(
            chatMessages = persistentListOf(),
            activationLineUiModel = null,
            chatReactionUiModel = ChatReactionUiModel.WithImageVector(1, "r-2", image, ColorFilter.tint(Color.Red)),
            isSendMessageCapable = false,
        )
        // A failing composition reaches the main thread's uncaught exception handler, not the test.
        val failures = mutableListOf<Throwable>()
        // The main thread's handler is swapped out so that exceptions from composition go into the
        // failures list instead of being lost.
        val thread = Thread.currentThread()
        val handler = thread.uncaughtExceptionHandler
        thread.setUncaughtExceptionHandler { _, e -> failures += e }
        // The finally block puts the original handler back even if setup or waiting throws, so
        // later tests keep the normal handler.
        try {
            val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
            activity.setContent { FadingReactionBox(chatBoxUiState = state, onClicked = {}, onReactionBoxDisposed = {}) }
            // Long enough for the box to be measured and the reaction's 1.3 s animation to run.
            Screen.await(3_000) { failures.isNotEmpty() }
        } finally {
            thread.uncaughtExceptionHandler = handler
        }
        // The captured throwables are the assertion's message, so a failing run shows what the
        // composition threw.
        assertTrue(failures.toString(), failures.isEmpty())
    }
}
