package de.galronia.app.data

import app.config.holder2.LocalizedConfigRepositoryContainer
import app.consent3.AppInfo
import app.data.preferences.PreferencesDataSourceImpl
import app.data.preferences.SettingsStore
import app.network.logging.ResponseToLogEntryMapper
import app.network2.LimelightApiConfig
import app.network2.OrderSourceInterceptor
import app.tallevik.TalleVikImpl
import com.google.gson.Gson
import de.galronia.app.data.login.ReAuthenticationInterceptor
import kotlinx.serialization.json.Json
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.Dispatchers

/** The app's LimelightApiConfig, as tests against the backend stand-in build it. */
/** The app's stored settings over Robolectric's shared preferences (the files the app's Koin module names). */
fun standInPreferences(): SettingsStore = RuntimeEnvironment.getApplication().let {
    PreferencesDataSourceImpl(Dispatchers.Unconfined, it.getSharedPreferences("de.galronia_preferences", 0), it.getSharedPreferences("ShopPreferences", 0))
}

fun standInApiConfig(preferences: SettingsStore = standInPreferences(), gson: Gson = Gson()) = LimelightApiConfig(
    Json { ignoreUnknownKeys = true }, gson, preferences, AppInfo(RuntimeEnvironment.getApplication()),
    ResponseToLogEntryMapper(), LocalizedConfigRepositoryContainer(TalleVikImpl()), PassThrough(), OrderSourceInterceptor(),
)

/** ReAuthenticationInterceptorImpl is still left out: this one passes every call through unchanged. */
class PassThrough : ReAuthenticationInterceptor() {
    override suspend fun refreshTokens(chain: Interceptor.Chain, response: Response) = Unit
    override suspend fun invalidateOldUserCredentials() = Unit
    override fun Response.shouldReAuthenticate() = false
    override suspend fun toNewRequestWithUpdatedAccessToken(request: Request) = request
    override fun Request.Builder.setAccessTokenHeader(token: String) = this
    override suspend fun canReAuthenticate() = true
    override fun getMaxRetryCount() = 0
    override suspend fun getAccessToken(): String? = null
}
