/*
 * Hands a chat URL configuration unchanged to the configuration repository.
 */
package com.ixbefen.chat.corelib.domain.configuration.usecase

import com.ixbefen.chat.corelib.domain.common.model.ChatUrlConfiguration
import repository.ConfigurationRepository

class SetupChatUrlConfigurationUseCase(private val configurationRepository: ConfigurationRepository) {
    /**
     * Being an operator invoke, the use case instance is called like a function; it suspends, so
     * it needs a coroutine.
     */
    suspend operator fun invoke(configuration: ChatUrlConfiguration) {
        configurationRepository.setUrlConfiguration(configuration)
    }
}
