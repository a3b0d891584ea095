/*
 * Builds Retrofit from a base API url and creates the chat API services from it.
 * initializeRetrofit collects the url flow. Each emission rebuilds Retrofit, falling back to the
 * default configuration url when the value is null, and then replaces both services. The services
 * stay null until the first emission. Errors from the url flow are logged and end the collection
 * instead of propagating.
 */
package com.ixbefen.chat.corelib.data.common

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import kotlinx.coroutines.flow.catch
import kotlinx.serialization.json.Json
import app.chat.api.ChatApi
import com.ixbefen.chat.corelib.domain.common.model.ChatUrlConfiguration
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import chat.api.RecordedChatMessagesApi
import retrofit2.Retrofit
import timber.log.Timber
import urlconfig.UrlConfigurationDataStore

internal class NetworkServiceProvider(
    private val serializationJson: Json,
    private val urlConfigurationDataStore: UrlConfigurationDataStore,
    private val okHttpClient: OkHttpClient
) {

    // Loads the base api url and builds the retrofit instance and the services from it.
    suspend fun initializeRetrofit() =
        urlConfigurationDataStore.getBaseApiUrl()
            .catch { throwable -> Timber.e(throwable, "Error on BaseApiFlow!") }
            .collect { baseApiUrl ->
                retrofit = (baseApiUrl ?: ChatUrlConfiguration().apiBaseUrl.value).toHttpUrl().buildRetrofit()
                // This must come after the retrofit assignment, because the service getters throw
                // IllegalArgumentException while retrofit is still null.
                chatApi = liveChatService
                recordedChatMessagesApi = remoteChatService
            }

    // Null until a base api url has been loaded.
    private var retrofit: Retrofit? = null

    /**
     * This is null until the first url is collected and is replaced on every later emission.
     */
    var chatApi: ChatApi? = null
        private set

    var recordedChatMessagesApi: RecordedChatMessagesApi? = null
        private set

    /**
     * A new service proxy is created on each read. A null retrofit is logged and then rethrown.
     */
    private val liveChatService: ChatApi
        get() = runCatching {
            retrofit ?: throw IllegalArgumentException("retrofit instance was null on demand!")
        }.onFailure { throwable ->
            Timber.e(throwable, "Couldn't get LiveChatService!")
        }.getOrThrow()
            .create(ChatApi::class.java)

    private val remoteChatService: RecordedChatMessagesApi
        get() = runCatching {
            retrofit ?: throw IllegalArgumentException("retrofit instance was null on demand!")
        }.onFailure { throwable ->
            Timber.e(throwable, "Couldn't get RemoteChatService!")
        }.getOrThrow()
            .create(RecordedChatMessagesApi::class.java)

    /**
     * Uses the injected OkHttpClient, and the injected Json converts request and response bodies
     * as application/json.
     */
    private fun HttpUrl.buildRetrofit(): Retrofit =
        Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(this)
            .addConverterFactory(
                serializationJson.asConverterFactory(jsonMediaType)
            ).build()

    companion object {
        private val jsonMediaType = "application/json".toMediaType()
    }
}
