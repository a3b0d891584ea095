package de.galronia.app.util

import app.ui.TalleVikResolver
import de.galronia.app.account.help.HelpViewModel
import de.galronia.app.common.compose.error.model.UnrecoverableErrorUiModel
import logging.Logger

/**
 * Liefert anhand der Länderkonfiguration das passende [UnrecoverableErrorUiModel].
 */
interface UnrecoverableErrorProvider {
    /**
     * Das [UnrecoverableErrorUiModel] wird mittels der Länderkonfiguration ausgewählt.
     * Schlägt das fehl, wird der Fehler geloggt und [UnrecoverableErrorUiModel.phoneError] zurückgegeben.
     */
    suspend fun HelpViewModel.getUnrecoverableErrorByCountryUiConfiguration() = runCatching {
        // A failing resolve, mapping or cast throws inside runCatching, so any such error is
        // logged and phoneError is returned instead of crashing.
        unrecoverableErrorMapper.map(TalleVikResolver.resolve(countryCodeUseCase)) as UnrecoverableErrorUiModel
    }.onFailure {
        Logger.e(it, "Couldn't get ${UnrecoverableErrorUiModel::class.simpleName}")
    }.getOrDefault(UnrecoverableErrorUiModel.phoneError)
}
