package de.galronia.app.browse

import app.data.preferences.SettingsStore
import de.galronia.app.KoinStoppedTest
import de.galronia.app.data.startAppKoin
import de.galronia.app.domain.error.Error
import de.galronia.app.domain.recommendation.model.RecommendationType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import recommendation.RecommendationService

/** Product recommendations come from the recommendation service (stand-in) and are kept for click tracking. */
class RecommendationServiceTest : KoinStoppedTest() {
    @Test
    fun basketRecommendationsLeaveOutTheBasketsProductsAndAreStored() = runBlocking {
        stubs.backend.BackendStandIn.start()
        val service = startAppKoin().get<RecommendationService>()

        val skus = service.getBasketRecommendations(listOf(417530L))

        assertTrue(skus.toString(), skus.isNotEmpty() && 417530L !in skus)
        // each fetched recommendation is stored with its tracking token
        assertEquals("app_basketpage:${skus.first()}", service.getRecommendationBySku(skus.first())!!.trackingToken)
    }

    @Test
    fun aShopCountryWithoutRecommendationsFailsButCrossSellRemains() = runBlocking {
        stubs.backend.BackendStandIn.start()
        val koin = startAppKoin()
        koin.get<app.tallevik.TalleVik>() // made at the app's start, from the country chosen then (DE)
        koin.get<SettingsStore>().setTitle("IT")
        val service = koin.get<RecommendationService>()
        try {
            service.getEmptyBasketRecommendations()
            fail("expected an error")
        } catch (e: Error.Unknown) {
            assertTrue(e.cause is IllegalArgumentException)
        }
        // add-to-basket recommendations keep the shop's cross-sell products when the other source fails
        assertEquals(mapOf(733100L to RecommendationType.UP_SELL), service.getAddToBasketRecommendations(417530L))
        koin.get<SettingsStore>().setTitle("DE")
    }
}
