/*
 * Abstraction through which code obtains the survey configuration, letting defaults be swapped
 * out.
 */
package de.galronia.app.domain.zenvivel.player.survey.model

interface ShowSurveyConfigurationProvider {
    val configuration: ShowSurveyConfiguration
}
