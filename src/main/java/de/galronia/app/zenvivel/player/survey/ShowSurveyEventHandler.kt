/*
 * Turns each survey UI event into view-model and fragment actions. Submit and dismiss record a
 * tracking origin and can close the sheet. Rating and comment edits first store the new input in
 * the survey view model, then run its reducer in the view-model scope and write any result back to
 * uiState.
 */
package de.galronia.app.zenvivel.player.survey

import androidx.lifecycle.viewModelScope

import de.galronia.app.R
import de.galronia.app.domain.zenvivel.player.survey.model.ShowRating
import de.galronia.app.domain.zenvivel.player.survey.model.ShowSurveyTrackingOrigin
import de.galronia.app.main.MainViewModel
import de.galronia.app.zenvivel.player.survey.model.ShowSurveyExposedEvent
import de.galronia.app.zenvivel.player.survey.model.ShowSurveyUiState

import app.ui.widgets.showSnackbarFromResource

import kotlin.math.roundToInt

import kotlinx.coroutines.launch

/**
 * As a function type, an instance can serve directly as the event listener; each call reads both
 * view models through the fragment.
 */
internal class ShowSurveyEventHandler(private val fragment: ShowSurveyBottomSheetDialogFragment) :
    (ShowSurveyExposedEvent) -> Unit {

    override fun invoke(event: ShowSurveyExposedEvent) {
        when (event) {
            is ShowSurveyExposedEvent.SubmitButtonClicked -> {
                // The event is tracked before the state check, so a submit outside Expanded is
                // still recorded even though nothing is sent.
                fragment.surveyViewModel.trackSurveyEvent(ShowSurveyTrackingOrigin.SUBMIT)
                val viewModel = fragment.surveyViewModel
                // A rating is only built while the survey is expanded
                val showSurveyRating: ShowRating? =
                    if (viewModel.uiStateFlow.value is ShowSurveyUiState.Expanded) {
                        val userInput = viewModel.userInput.value
                        val navigationParameter = viewModel.showSurveyNavigationParameter
                        // The slider value is rounded with halves going up; for example, 3.5f
                        // becomes 4 and 2.4f becomes 2.
                        ShowRating(
                            navigationParameter.showId,
                            userInput.rating.roundToInt(),
                            userInput.commentText,
                            navigationParameter.streamType
                        )
                    } else {
                        null
                    }
                // With no rating the sheet stays open and no confirmation is shown.
                showSurveyRating?.let {
                    fragment.mainViewModel.submitShowRating(it)
                    fragment.requireActivity().showSnackbarFromResource(
                        messageRes = R.string.feedback_dialog_toast
                    )
                    fragment.dismiss()
                }
            }

            is ShowSurveyExposedEvent.DismissButtonClicked -> {
                fragment.surveyViewModel.trackSurveyEvent(ShowSurveyTrackingOrigin.CLOSE)
                fragment.dismiss()
            }

            is ShowSurveyExposedEvent.RatingChanged -> {
                val viewModel = fragment.surveyViewModel
                // Only the rating changes; the default argument keeps the current comment.
                viewModel.updateUserInput(
                    viewModel.userInput.value,
                    rating = event.newRating
                )
                // The reducer gets the stored comment but not the rating. A null result, meaning a
                // logged failure, leaves uiState unchanged.
                viewModel.viewModelScope.launch {
                    val newUiState =
                        viewModel.reduceOrNull(viewModel.uiStateFlow.value, viewModel.userInput.value.commentText)
                    newUiState?.let { viewModel.uiState.value = it }
                }
            }

            is ShowSurveyExposedEvent.CommentChanged -> {
                val viewModel = fragment.surveyViewModel
                val comment = event.newComment
                viewModel.updateUserInput(
                    viewModel.userInput.value,
                    comment = comment
                )
                viewModel.viewModelScope.launch {
                    // The event's comment is passed directly and matches what updateUserInput just
                    // stored.
                    val newUiState = viewModel.reduceOrNull(viewModel.uiStateFlow.value, comment)
                    newUiState?.let { viewModel.uiState.value = it }
                }
            }
        }
    }
}
