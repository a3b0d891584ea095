/*
 * Reads a consent flag from the application repository on each call and exposes it as a flow that
 * starts emitting only after the first successful read.
 */
package de.galronia.app.zenvivel.player.util

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.update
import logging.Logger
import app.domain.survey.ApplicationRepositoryHolder

class IsSeasonalContentInStreamsEnabledFlowProviderDelegate(
    private val getIsSeasonalContentInStreamsEnabledUseCase: ApplicationRepositoryHolder,
) {
    /**
     * Starts as null so enabledFlowView stays silent until a value arrives. A failed read leaves
     * the last value unchanged, and writing an equal value emits nothing new.
     */
    private val _isSeasonalContentInStreamsEnabled = MutableStateFlow<Boolean?>(null)

    val enabledFlowView = _isSeasonalContentInStreamsEnabled.filterNotNull()

    suspend fun collectIsSeasonalContentInStreamsEnabledFlow() {
        try {
            val isSeasonalContentInStreamsEnabled =
                getIsSeasonalContentInStreamsEnabledUseCase.applicationRepository.isConsentGiven()
            _isSeasonalContentInStreamsEnabled.update { isSeasonalContentInStreamsEnabled }
        } catch (t: Throwable) {
            Logger.e(t, "Couldn't setIsSeasonalContentInStreamsEnabledUseCase")
        }
    }

}
