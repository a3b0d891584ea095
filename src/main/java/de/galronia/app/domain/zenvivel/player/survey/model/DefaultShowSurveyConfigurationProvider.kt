/*
 * Provides one fixed survey configuration holding only default values, created once per instance.
 */
package de.galronia.app.domain.zenvivel.player.survey.model

class DefaultShowSurveyConfigurationProvider : ShowSurveyConfigurationProvider {
    override val configuration: ShowSurveyConfiguration = ShowSurveyConfiguration()

    companion object
}
