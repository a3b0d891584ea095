package de.galronia.app.data.voucher

import app.config.holder2.LocalizedConfigRepositoryContainer
import app.consent3.AppInfo
import app.data.preferences.PreferencesDataSource
import app.network.logging.ResponseToLogEntryMapper
import app.network2.LimelightApiConfig
import app.network2.OrderSourceInterceptor
import app.tallevik.TalleVikImpl
import com.google.gson.Gson
import de.galronia.app.data.login.ReAuthenticationInterceptor
import de.galronia.app.domain.voucher.model.VoucherValidationParameters
import de.galronia.app.domain.zenvivel.voucher.model.VoucherType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import remoteconfig.RemoteConfigRepository
import retrofit2.HttpException
import stubs.backend.BackendStandIn
import voucher.mapper.VoucherMapper
import voucher.mapper.VoucherValidationParametersMapper
import voucher.mapper.VoucherValidationResponseMapper

/** The voucher repository through the app's LimelightApiConfig against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class VoucherRepositoryImplStandInTest {
    private val standIn = BackendStandIn.startNew()
    private val d = Dispatchers.Unconfined

    private val preferences = object : PreferencesDataSource {
        override val userId = "installation-1"
        override val sessionId = "DE"
        override fun isReady() = false
        override fun setControlsVisible(visible: Boolean) = Unit
        override fun observeState(): Flow<Boolean> = flowOf(false)
        override fun isSeeking() = false
        override fun clearSession() = Unit
        override fun isExpanded() = false
        override fun setShuffle(isShuffle: Boolean) = Unit
    }

    /** ReAuthenticationInterceptorImpl is still left out: this one passes every call through unchanged. */
    private val passThrough = object : ReAuthenticationInterceptor() {
        override suspend fun refreshTokens(chain: Interceptor.Chain, response: Response) = Unit
        override suspend fun invalidateOldUserCredentials() = Unit
        override fun Response.shouldReAuthenticate() = false
        override suspend fun toNewRequestWithUpdatedAccessToken(request: Request) = request
        override fun Request.Builder.setAccessTokenHeader(token: String) = this
        override suspend fun canReAuthenticate() = true
        override fun getMaxRetryCount() = 0
        override suspend fun getAccessToken(): String? = null
    }

    private val config = LimelightApiConfig(
        Json { ignoreUnknownKeys = true }, Gson(), preferences, AppInfo(RuntimeEnvironment.getApplication()),
        ResponseToLogEntryMapper(), LocalizedConfigRepositoryContainer(TalleVikImpl()), passThrough, OrderSourceInterceptor(),
    )

    // No remote config implementation is in yet (RemoteConfigDataSourceImpl is left out); these tests never ask it.
    private val repository = VoucherRepositoryImpl(
        java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(RemoteConfigRepository::class.java)) { _, _, _ -> null } as RemoteConfigRepository,
        { config.voucherApi }, VoucherValidationParametersMapper(d), VoucherValidationResponseMapper(d), VoucherMapper(d),
    )

    @After
    fun stop() = standIn.stop()

    @Test
    fun aVoucherIsReadByCodeAndAnUnknownCodeFails() = runBlocking {
        val voucher = repository.getVoucherByCode("spar15")
        assertEquals("SPAR15", voucher.code)
        assertEquals(VoucherType.PERCENTAGE, voucher.type)
        assertEquals(15.0, voucher.value, 0.0)
        assertTrue(voucher.validityStartTime < voucher.validityEndTime)
        val unknown = runCatching { repository.getVoucherByCode("NOPE") }.exceptionOrNull()
        assertEquals(404, (unknown as HttpException).code())
    }

    @Test
    fun validationOfAnUnknownVoucherGivesNull() = runBlocking {
        assertNull(repository.validateVoucher(VoucherValidationParameters("NOPE", emptyList(), null)))
    }
}
