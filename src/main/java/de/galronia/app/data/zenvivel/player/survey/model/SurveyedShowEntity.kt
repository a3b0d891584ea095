/*
 * Wraps a single show identifier; its companion object is declared but empty.
 */
package de.galronia.app.data.zenvivel.player.survey.model

data class SurveyedShowEntity(
    val showId: String,
) {
    companion object
}
