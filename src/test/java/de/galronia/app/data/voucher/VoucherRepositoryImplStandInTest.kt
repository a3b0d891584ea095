package de.galronia.app.data.voucher

import de.galronia.app.domain.voucher.model.VoucherValidationParameters
import de.galronia.app.domain.zenvivel.voucher.model.VoucherType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import de.galronia.app.data.standInApiConfig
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
    /**
     * Each mapper receives this dispatcher; Unconfined starts their work on the calling thread, so
     * inside runBlocking no thread switch takes place.
     */
    private val d = Dispatchers.Unconfined

    private val config = standInApiConfig()

    // No remote config implementation is in yet (RemoteConfigDataSourceImpl is left out); these tests never ask it.
    private val repository = VoucherRepositoryImpl(
        java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(RemoteConfigRepository::class.java)) { _, _, _ -> null } as RemoteConfigRepository,
        { config.voucherApi }, VoucherValidationParametersMapper(d), VoucherValidationResponseMapper(d), VoucherMapper(d),
    )

    @After
    fun stop() = standIn.stop()

    @Test
    fun aVoucherIsReadByCodeAndAnUnknownCodeFails() = runBlocking {
        // The code is asked in lower case, and the assertions below expect it back as SPAR15.
        val voucher = repository.getVoucherByCode("spar15")
        assertEquals("SPAR15", voucher.code)
        assertEquals(VoucherType.PERCENTAGE, voucher.type)
        assertEquals(15.0, voucher.value, 0.0)
        assertTrue(voucher.validityStartTime < voucher.validityEndTime)
        val unknown = runCatching { repository.getVoucherByCode("NOPE") }.exceptionOrNull()
        // A missing exception, or one of another type, fails at the cast, so the unknown code must
        // surface as Retrofit's HttpException with status 404.
        assertEquals(404, (unknown as HttpException).code())
    }

    @Test
    fun validationOfAnUnknownVoucherGivesNull() = runBlocking {
        // Unlike getVoucherByCode, an unknown code here yields null rather than an exception.
        assertNull(repository.validateVoucher(VoucherValidationParameters("NOPE", emptyList(), null)))
    }
}
