/*
 * Models the survey screen's states, each carrying streamerName; Edit and the Error subclasses
 * also implement the Expanded marker and Initial does not, so one type check separates them.
 */
package de.galronia.app.zenvivel.player.survey.model

import validation.ChatReactionValidator

sealed class ShowSurveyUiState {
	abstract val streamerName: ChatReactionValidator

	data class Initial(override val streamerName: ChatReactionValidator) : ShowSurveyUiState()

	sealed interface Expanded

	data class Edit(override val streamerName: ChatReactionValidator): ShowSurveyUiState(), Expanded

	sealed class Error : ShowSurveyUiState(), Expanded {
		data class CommentCharacterAmountInvalid(override val streamerName: ChatReactionValidator) : Error()
	}
}
