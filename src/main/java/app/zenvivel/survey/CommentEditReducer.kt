/*
 * Reduces a comment edit on the show survey into the next UI state and keeps the streamer name.
 */
package app.zenvivel.survey

import kotlinx.coroutines.CoroutineDispatcher
import de.galronia.app.domain.Reducer
import de.galronia.app.domain.zenvivel.player.survey.model.ShowSurveyConfigurationProvider
import de.galronia.app.zenvivel.player.survey.model.ShowSurveyUiState

internal class CommentEditReducer(
    showSurveyConfigurationProvider: ShowSurveyConfigurationProvider,
    defaultDispatcher: CoroutineDispatcher,
) : Reducer<ShowSurveyUiState, String>(defaultDispatcher = defaultDispatcher) {

    /**
     * Read once, when the reducer is built.
     */
    private val commentMaxLength = showSurveyConfigurationProvider.configuration.maxCommentTextCharacters

    /**
     * Initial switches to Edit without checking the text, and any state other than Initial or
     * Expanded comes back unchanged.
     */
    override suspend fun doReduce(state: ShowSurveyUiState, event: String): ShowSurveyUiState = when (state) {
        is ShowSurveyUiState.Initial -> ShowSurveyUiState.Edit(streamerName = state.streamerName)
        is ShowSurveyUiState.Expanded -> {
            // The limit is inclusive: with a maximum of 200, a 200-character comment moves to
            // Edit, while 201 characters give the error state.
            if (event.length <= commentMaxLength) {
                ShowSurveyUiState.Edit(streamerName = state.streamerName)
            } else {
                ShowSurveyUiState.Error.CommentCharacterAmountInvalid(streamerName = state.streamerName)
            }
        }
        else -> state
    }
}
