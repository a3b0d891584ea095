/*
 * Survey screen events: rating and comment edits carry their new value, while submit and dismiss
 * clicks carry no data.
 */
package de.galronia.app.zenvivel.player.survey.model

sealed class ShowSurveyExposedEvent {
	data class RatingChanged(val newRating: Float) : ShowSurveyExposedEvent()
	data class CommentChanged(val newComment: String) : ShowSurveyExposedEvent()

	object SubmitButtonClicked: ShowSurveyExposedEvent()
	object DismissButtonClicked: ShowSurveyExposedEvent()
}
