/*
 * Exposes whether the device is online as a hot shared flow for the UI. The flow collects the use
 * case's stream from creation, as SharingStarted.Eagerly dictates, and replays the latest value to
 * each new collector. If calling the use case or collecting its flow fails, the error is logged
 * and the flow emits nothing more.
 */
package com.ixbefen.chat.corelib.ui.connectivity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.shareIn
import logging.Logger
import usecase.GetIsConnectedToInternetFlowUseCase

internal class ConnectivityViewModel(
    private val getIsConnectedToInternetFlowUseCase: GetIsConnectedToInternetFlowUseCase,
) : ViewModel() {
    /** Whether the device is online; the latest value is replayed to each new collector. */
    val isConnectedToInternetFlow: SharedFlow<Boolean>

    init {
        isConnectedToInternetFlow = flow {
            // runCatching covers the use case call and mapCatching covers collection. Either
            // failure is logged rather than thrown into viewModelScope, and replay is left empty
            // if nothing was emitted first.
            runCatching { getIsConnectedToInternetFlowUseCase() }
                .mapCatching { emitAll(it) }
                .onFailure { initializationException ->
                    Logger.e(
                        initializationException,
                        message = "Couldn't collect from ${GetIsConnectedToInternetFlowUseCase::class.simpleName}"
                    )
                }
        }.shareIn(viewModelScope, SharingStarted.Eagerly, replay = 1)
    }
}
