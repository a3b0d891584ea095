/*
 * Holds the survey state for one show: a read-only flow of rating and comment input, and a ui
 * state that starts as Initial with the creator name. Creating it records a VIEW event and marks
 * the show as surveyed in the background. Tracking, persisting and reducing each log their
 * failures instead of throwing them to callers.
 */
package de.galronia.app.zenvivel.player.survey

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.zenvivel.survey.CommentEditReducer

import de.galronia.app.domain.zenvivel.player.survey.model.ShowSurveyConfigurationProvider
import de.galronia.app.domain.zenvivel.player.survey.model.ShowSurveyTrackingOrigin
import de.galronia.app.domain.zenvivel.player.survey.usecase.PersistShowAsSurveyedUseCase
import de.galronia.app.domain.zenvivel.player.survey.usecase.TrackSurveyEventUseCase
import de.galronia.app.zenvivel.player.survey.model.ShowSurveyNavigationParameter
import de.galronia.app.zenvivel.player.survey.model.ShowSurveyUiState
import de.galronia.app.zenvivel.player.survey.model.ShowSurveyUserInput

import logging.Logger2

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import va.requireNotBlank

import kotlinx.coroutines.Dispatchers

internal class ShowSurveyViewModel(
    val showSurveyNavigationParameter: ShowSurveyNavigationParameter,
    val showSurveyConfigurationProvider: ShowSurveyConfigurationProvider,
    private val showSurveyUiStateReducer: CommentEditReducer,
    private val trackSurveyEventUseCase: TrackSurveyEventUseCase,
    persistShowAsSurveyedUseCase: PersistShowAsSurveyedUseCase,
) : ViewModel() {

    /**
     * Starts at rating 0 and an empty comment; only updateUserInput replaces it.
     */
    private val userInputState = MutableStateFlow(ShowSurveyUserInput(0f, ""))

    val userInput = userInputState.asStateFlow()

    /**
     * Left public and mutable so event handling can store reduced states; uiStateFlow is the
     * read-only view of this same flow.
     */
    val uiState = MutableStateFlow<ShowSurveyUiState>(
        ShowSurveyUiState.Initial(showSurveyNavigationParameter.creatorName.requireNotBlank())
    )

    val uiStateFlow = uiState.asStateFlow()

    init {
        trackSurveyEvent(ShowSurveyTrackingOrigin.VIEW)
        viewModelScope.launch {
            // A persist failure is only logged, and construction does not wait for it.
            runCatching { persistShowAsSurveyedUseCase.execute(showSurveyNavigationParameter.showId) }
                .onFailure { Logger2.e(it, "Failed to persist show as surveyed") }
        }
    }

    /**
     * Each default comes from the passed input, so callers name only the field that changes; for
     * example, rating = 4f keeps the comment.
     */
    fun updateUserInput(
        userInput: ShowSurveyUserInput,
        rating: Float = userInput.rating,
        comment: String = userInput.commentText
    ) {
        this.userInputState.value = ShowSurveyUserInput(rating, comment)
    }

    /**
     * A null comment is reduced as an empty string. Any exception from the reducer is logged and
     * yields null, so callers keep the old state.
     */
    suspend fun reduceOrNull(uiState: ShowSurveyUiState, comment: String?): ShowSurveyUiState? =
        runCatching { showSurveyUiStateReducer.reduce(uiState, comment.orEmpty()) }
            .onFailure { Logger2.e(it, "Failed to reduce state") }
            .getOrNull()

    fun trackSurveyEvent(origin: ShowSurveyTrackingOrigin) {
        // Runs on the IO dispatcher and returns at once without waiting for the use case.
        viewModelScope.launch(Dispatchers.IO) {
            runCatching { trackSurveyEventUseCase.execute(origin) }
                .onFailure { Logger2.e(it, "Failed to track survey event for origin: $origin") }
        }
    }
}
