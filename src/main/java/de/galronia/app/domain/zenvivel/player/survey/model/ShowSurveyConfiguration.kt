package de.galronia.app.domain.zenvivel.player.survey.model

/**
 * Domain-level configuration for the live-show rating flow.
 *
 * @property maxCommentTextCharacters maximum number of enterable characters for the optional text comment
 */
data class ShowSurveyConfiguration(
    val maxCommentTextCharacters: Int = 500
)
