/*
 * Holds a survey's rating and comment text as one UserInput value.
 */
package de.galronia.app.zenvivel.player.survey.model

import de.galronia.app.common.model.input.UserInput

data class ShowSurveyUserInput(val rating: Float, val commentText: String) : UserInput {
	companion object
}
