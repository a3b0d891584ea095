/*
 * Sets up the chat API and socket URLs in the background. initialize launches a coroutine that
 * builds a ChatUrlConfiguration from both strings and passes it to the setup use case. Any failure
 * is logged and then rethrown so the given exception handler receives it.
 */
package com.ixbefen.chat.corelib.ui.util

import com.ixbefen.chat.corelib.domain.common.model.ChatUrlConfiguration
import com.ixbefen.chat.corelib.domain.configuration.usecase.SetupChatUrlConfigurationUseCase
import app.di6.InitializationExceptionHandler
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import logging.Logger
import url.Url

internal class ChatUrlProvider(
    private val setupChatUrlConfigurationUseCase: SetupChatUrlConfigurationUseCase,
) {
    fun initialize(
        exceptionHandler: InitializationExceptionHandler,
        apiBaseUrl: String = "https://www.api.example/",
        socketUrl: String = "wss://edge.ivschat.eu-west-1.amazonaws.com",
        coroutineDispatcher: CoroutineDispatcher = Dispatchers.IO,
    ) {
        // The scope is created per call and not stored, so initialize returns at once.
        // SupervisorJob keeps this scope's failure contained.
        CoroutineScope(coroutineDispatcher + SupervisorJob()).launch(exceptionHandler) {
            // Building the Url values inside runCatching sends an exception from either one down
            // the same log-then-rethrow path as a setup failure.
            runCatching { ChatUrlConfiguration(Url(apiBaseUrl), Url(socketUrl)) }
                .mapCatching { chatUrlConfigurationParam ->
                    setupChatUrlConfigurationUseCase(configuration = chatUrlConfigurationParam)
                }
                .onFailure { initializationException ->
                    Logger.e(initializationException, message = "Couldn't setup Chat url configuration!")
                }
                .getOrThrow()
        }
    }
}
