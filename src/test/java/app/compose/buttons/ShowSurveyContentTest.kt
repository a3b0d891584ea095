/*
 * Renders the show survey in a Robolectric activity for a given UI state, then checks which texts
 * appear and which events its buttons send. Each show call builds a new activity with the same
 * user input: a rating of 3 and the two-character comment "ok". Events from every activity in a
 * test collect in one list.
 */
package app.compose.buttons

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import de.galronia.app.Screen
import de.galronia.app.zenvivel.player.survey.model.ShowSurveyExposedEvent
import de.galronia.app.zenvivel.player.survey.model.ShowSurveyUiState
import de.galronia.app.zenvivel.player.survey.model.ShowSurveyUserInput
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import validation.ChatReactionValidator

@RunWith(RobolectricTestRunner::class)
class ShowSurveyContentTest {
    /**
     * JUnit creates a new test instance for each test method, so this list starts empty in each
     * test.
     */
    private val events = mutableListOf<ShowSurveyExposedEvent>()

    private fun show(state: ShowSurveyUiState): ComponentActivity {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            ShowSurveyContent(
                surveyCommentCharLimit = 200,
                showSurveyUiState = state,
                userInput = ShowSurveyUserInput(rating = 3f, commentText = "ok"),
                onShowSurveyExposedEvent = { events += it },
            )
        }
        // Idles the main looper so the survey is composed before the caller reads it.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * Finds the first AndroidComposeView, depth-first, since its semantics owner holds the tree
     * that is searched.
     */
    private fun composeView(v: View): AndroidComposeView? =
        v as? AndroidComposeView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { composeView(g.getChildAt(it)) } }

    /** The clickable node whose merged text is [text]. */
    private fun clickable(activity: ComponentActivity, text: String): SemanticsNode? {
        fun find(n: SemanticsNode): SemanticsNode? {
            val texts = n.config.getOrNull(SemanticsProperties.Text)?.map { it.text }.orEmpty()
            // The text has to equal one whole entry, so a partial text does not match.
            if (n.config.getOrNull(SemanticsActions.OnClick) != null && text in texts) return n
            // Searches children depth-first and returns null when no node qualifies.
            return n.children.firstNotNullOfOrNull(::find)
        }
        return find(composeView(activity.window.decorView)!!.semanticsOwner.rootSemanticsNode)
    }

    @Test
    fun collapsedSurveyShowsOnlyTheDismissButton() {
        // The Initial state is the collapsed survey.
        val activity = show(ShowSurveyUiState.Initial(ChatReactionValidator("Anna")))
        val texts = Screen.visibleText(activity.window.decorView)
        assertTrue(texts.contains("How did you like the show with Anna?"))
        assertTrue(texts.contains("Not now"))
        assertFalse(texts.contains("Send rating"))
        assertFalse(texts.contains("Comment"))
        // Calls the click action directly, with no touch event.
        clickable(activity, "Not now")!!.config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(listOf<ShowSurveyExposedEvent>(ShowSurveyExposedEvent.DismissButtonClicked), events)
    }

    @Test
    fun expandedSurveySubmitsUnlessTheCommentIsTooLong() {
        val edit = show(ShowSurveyUiState.Edit(ChatReactionValidator("Anna")))
        // 2/200 is the length of "ok" against the limit of 200.
        assertTrue(Screen.visibleText(edit.window.decorView).containsAll(listOf("Comment", "2/200", "Send rating")))
        clickable(edit, "Send rating")!!.config[SemanticsActions.OnClick].action!!.invoke()
        // Only the submit event is recorded in this test.
        assertEquals(listOf<ShowSurveyExposedEvent>(ShowSurveyExposedEvent.SubmitButtonClicked), events)

        // A second activity, in the error state. Its events are not checked.
        val invalid = show(ShowSurveyUiState.Error.CommentCharacterAmountInvalid(ChatReactionValidator("Anna")))
        val send = clickable(invalid, "Send rating")!!
        // The button keeps its click action, since the lookup required one, but is marked
        // Disabled.
        assertTrue(send.config.contains(SemanticsProperties.Disabled))
    }
}
