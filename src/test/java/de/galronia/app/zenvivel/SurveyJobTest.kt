/*
 * Drives the survey's CommentEditReducer through its state changes for comments of different
 * lengths. Each state carries the same ChatReactionValidator, and the reducer maps an old state
 * plus a comment text to a new state.
 */
package de.galronia.app.zenvivel

import app.zenvivel.survey.CommentEditReducer
import de.galronia.app.domain.zenvivel.player.survey.model.DefaultShowSurveyConfigurationProvider
import de.galronia.app.zenvivel.player.survey.model.ShowSurveyUiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import validation.ChatReactionValidator

/** The show survey's comment box opens, accepts up to 500 characters and flags longer comments. */
@RunWith(RobolectricTestRunner::class)
class SurveyJobTest {
    private val lena = ChatReactionValidator("Lena")
    /**
     * The default configuration provider supplies the comment rules, and Unconfined keeps `reduce`
     * in the test thread.
     */
    private val reducer = CommentEditReducer(DefaultShowSurveyConfigurationProvider(), Dispatchers.Unconfined)

    @Test
    fun commentLengthDecidesBetweenEditAndError() = runBlocking {
        // From Initial, even an empty comment moves the survey to Edit.
        val edit = reducer.reduce(ShowSurveyUiState.Initial(lena), "")
        assertEquals(ShowSurveyUiState.Edit(lena), edit)
        // 500 characters is the largest length accepted, so the state stays Edit.
        assertEquals(ShowSurveyUiState.Edit(lena), reducer.reduce(edit, "a".repeat(500)))
        // One character more, 501, gives the character-amount error state, which still holds the
        // same validator.
        assertEquals(
            ShowSurveyUiState.Error.CommentCharacterAmountInvalid(lena),
            reducer.reduce(edit, "a".repeat(501)),
        )
    }
}
