/*
 * Builds UserRepositoryImpl by hand around a proxy UserApi that records the first argument of
 * updateMarketResearchConsent. The remaining dependencies come from the app's Koin graph or are
 * mappers running on Unconfined. Sending the consent with the raw token "t1" must produce exactly
 * one recorded header, "Bearer t1", formatted by AccessTokenFormatter.
 */
package de.galronia.app.data.user

import app.data.date.DateParsingMapper.FallbackDateParser
import app.data.mapper.*
import app.mapper2.*
import app.personalinfo.UserApi
import de.galronia.app.data.startAppKoin
import de.galronia.app.data.user.mapper.UserDetailResponseToUserDetailsMapper
import kotlinx.coroutines.Dispatchers.Unconfined
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The market consent goes out with the "Bearer" header of every other user call. */
@RunWith(RobolectricTestRunner::class)
class MarketConsentHeaderTest {
    @Test
    fun theConsentIsSentWithTheFormattedAccessToken() = runBlocking {
        val headers = mutableListOf<Any>()
        // The proxy answers every method with Unit and keeps only the consent call's first
        // argument.
        val api = java.lang.reflect.Proxy.newProxyInstance(UserApi::class.java.classLoader, arrayOf(UserApi::class.java)) { _, m, a ->
            if (m.name == "updateMarketResearchConsent") headers += a[0]; Unit } as UserApi
        val koin = startAppKoin()
        // The API is supplied through a lambda, so the proxy is handed out whenever the repository
        // asks for it.
        UserRepositoryImpl({ api }, koin.get(), UserDetailResponseToUserDetailsMapper(app.address.mapper.AddressResponseMapper(Unconfined),
            FallbackDateParser(app.data.date.IsoDateFormatProvider(), Unconfined), checkout.payment.DefaultPaymentMethods(), Unconfined),
            DtoToPersonalInformationMapper(Unconfined), MarketConsentInformationMapper(Unconfined), MarketConsentRequestMapper(Unconfined),
            PersonalInformationToDtoMapper(Unconfined), ChangePasswordMapper(Unconfined), LoginStateMapper(Unconfined), koin.get(), auth.AccessTokenFormatter())
            .sendMarketConsent(accessToken = "t1", allowed = true)
        assertEquals(listOf("Bearer t1"), headers)
    }
}
