/*
 * Renders the follow button for each follow state in a Robolectric activity, then checks its
 * visible labels and that a click reaches the callback. show builds a fresh activity per call, so
 * one test can render several states, while clicks is shared by all of them and counts every call
 * of the onClick lambda. The click goes through Compose semantics: composeView finds the compose
 * host view in the window, and clickFirst walks its semantics tree depth first to run an OnClick
 * action.
 */
package app.ui.follow

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import de.galronia.app.Screen
import de.galronia.app.zenvivel.common.follow.model.FollowUiState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FollowStreamerStateButtonTest {
    private var clicks = 0

    private fun show(state: FollowUiState): ComponentActivity {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { FollowStreamerStateButton(uiState = state, onClick = { clicks++ }) }
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * Depth-first search of the view tree that returns the first AndroidComposeView found, or null
     * when there is none below v.
     */
    private fun composeView(v: View): AndroidComposeView? =
        v as? AndroidComposeView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { composeView(g.getChildAt(it)) } }

    /**
     * If n has an OnClick action, its result is returned and the children are not visited;
     * otherwise the children are tried in order until one returns true, and false means no action
     * was found.
     */
    private fun clickFirst(n: SemanticsNode): Boolean =
        n.config.getOrNull(SemanticsActions.OnClick)?.action?.invoke() ?: n.children.any(::clickFirst)

    @Test
    fun unfollowedShowsFollowAndReportsClicks() {
        val activity = show(FollowUiState.Unfollowed)
        assertTrue(Screen.visibleText(activity.window.decorView).contains("Follow"))
        assertTrue(clickFirst(composeView(activity.window.decorView)!!.semanticsOwner.rootSemanticsNode))
        assertEquals(1, clicks)
    }

    @Test
    fun followingShowsFollowedLabelAndHiddenShowsNothing() {
        assertTrue(Screen.visibleText(show(FollowUiState.Following).window.decorView).contains("Following"))
        val hidden = Screen.visibleText(show(FollowUiState.Hidden).window.decorView)
        // Hidden must render neither label text.
        assertFalse(hidden.contains("Follow") || hidden.contains("Following"))
    }
}
