package de.galronia.app.util

import de.galronia.app.domain.tallevik.model.CountryCode
import de.galronia.app.util.locale.CountryUiConfiguration
import de.galronia.app.account.help.HelpViewModel
import de.galronia.app.common.compose.error.model.UnrecoverableErrorUiModel
import logging.Logger

/**
 * Liefert anhand der Länderkonfiguration das passende [UnrecoverableErrorUiModel].
 */
interface UnrecoverableErrorProvider {
    fun getUnrecoverableErrorMapper(): app.error.mapper.UnrecoverableErrorMapper

    /**
     * Das [UnrecoverableErrorUiModel] wird mittels der Länderkonfiguration ausgewählt.
     * Schlägt das fehl, wird der Fehler geloggt und [UnrecoverableErrorUiModel.phoneError] zurückgegeben.
     */
    suspend fun HelpViewModel.getUnrecoverableErrorByCountryUiConfiguration() = runCatching {
        // A failing resolve, mapping or cast throws inside runCatching, so any such error is
        // logged and phoneError is returned instead of crashing.
        getUnrecoverableErrorMapper().map(CountryUiConfiguration.fetchCountryUiConfiguration(CountryCode(getSelectedCountryCodeUseCase.repository.getSelectedCountryCode())))
    }.onFailure {
        Logger.e(it, "Couldn't get ${UnrecoverableErrorUiModel::class.simpleName}")
    }.getOrDefault(UnrecoverableErrorUiModel.phoneError)
}
