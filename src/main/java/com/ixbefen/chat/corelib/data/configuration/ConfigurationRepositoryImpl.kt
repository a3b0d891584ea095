/*
 * Stores a chat URL configuration in the URL data store and then rebuilds the network client so
 * later requests use the new URLs.
 */
package com.ixbefen.chat.corelib.data.configuration

import com.ixbefen.chat.corelib.data.common.NetworkServiceProvider
import com.ixbefen.chat.corelib.domain.common.model.ChatUrlConfiguration
import logging.ErrorLogger
import repository.ConfigurationRepository
import urlconfig.UrlConfigurationDataStore

internal class ConfigurationRepositoryImpl(
    private val urlConfigurationDataSource: UrlConfigurationDataStore,
    private val networkServiceProvider: NetworkServiceProvider
) : ConfigurationRepository {
    override suspend fun setUrlConfiguration(configuration: ChatUrlConfiguration) {
        // Both URLs are written before Retrofit is reinitialized; a failed write skips
        // initializeRetrofit, and any exception from either step is logged and then rethrown to
        // the caller by getOrThrow.
        runCatching {
            urlConfigurationDataSource.setBaseApiUrl(configuration.apiBaseUrl.value)
            urlConfigurationDataSource.setSocketUrl(configuration.socketUrl.value)
        }.mapCatching {
            networkServiceProvider.initializeRetrofit()
        }.onFailure { ex ->
            ErrorLogger.e(ex, "Couldn't set up the url configuration!")
        }.getOrThrow()
    }
}
