/*
 * Tests loading on-air products per TV channel, turning a failed on-air request into an Error,
 * filtering sales drivers by the shop's country and routing category and sales driver interests to
 * their own repository methods. talleVik builds a shop from one string used as phone code, country
 * code and part of the base URL, so a recorded URL shows which shop was used.
 */
package de.galronia.app.domain.onair

import app.download.DownloadAssetRepository
import app.operation.OperationResult
import app.search.data.SuggestionRepository
import app.tallevik.TalleVik
import app.tracking.product2.ProductTrackingStore
import de.galronia.app.domain.interests.UpdateInterestUseCase
import de.galronia.app.domain.product.model.Product
import de.galronia.app.domain.product.usecase.GetSalesDriverProductsUseCase
import de.galronia.app.domain.testing.RecordingFake
import de.galronia.app.domain.tvshow.model.TvChannel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tracking.TrackingRepository
import java.io.IOException

/** The live TV page's on-air products, the home page's sales drivers and interest tracking. */
@RunWith(RobolectricTestRunner::class)
class OnAirAndSalesDriverUseCasesTest {

    /**
     * Only the base SKU and the selling countries vary; the second SKU value and all other fields
     * are fixed.
     */
    private fun product(sku: Long, countries: List<String>) = Product(
        displayName = "Pfanne", brand = null, isNew = false, hasFreeShipping = false, categoryPath = null,
        salesDriver = null, isReturnInformationHidden = false, name = "Pfanne 28 cm",
        sku = Product.Sku(sku, 11), status = Product.Status.AVAILABLE, rawStatus = "AVAILABLE",
        variants = emptyList(), dimensions = emptyList(),
        images = null, extraResources = null, energyInformation = null, imageRelevantDimension = null,
        availableCountries = countries, allMedia = null, showPriceFrom = null, voucher = null
    )

    private fun talleVik(code: String) =
        RecordingFake(TalleVik::class.java, answers = mapOf("getPhoneCode" to code, "getCode" to code, "getBaseUrl" to "https://$code.shop.test/dpl/")).instance

    @Test
    fun theOnAirProductsOfAChannelAreLoadedForTheSelectedShop() = runBlocking {
        // The on-air list has 111 and 222, but the store only returns pan, and the result is
        // expected to be the store's list as is.
        val onAir = RecordingFake(DownloadAssetRepository::class.java, answers = mapOf("getOnAirProducts" to listOf(111L, 222L)))
        val pan = product(111, listOf("AT"))
        val products = RecordingFake(ProductTrackingStore::class.java, answers = mapOf("getProductsBySkus" to listOf(pan)))

        val result = GetOnAirProductsPerChannelUseCase(onAir.instance, products.instance, talleVik("at")).execute(TvChannel.HSE24)

        assertEquals(OperationResult.Success(listOf(pan)), result)
        // The channel reaches the repository as the string HSE24, followed by 20.
        assertEquals(listOf("HSE24", 20), onAir.called("getOnAirProducts").single().second)
        // The product lookup gets the shop's base URL and every on-air SKU, including 222 that the
        // store then leaves out.
        assertEquals(listOf("https://at.shop.test/dpl/", listOf(111L, 222L)), products.called("getProductsBySkus").single().second)
    }

    /**
     * GetOnAirProductByTvChannelUseCase takes only the download repository, and the IOException
     * comes back as the same instance inside OperationResult.Error.
     */
    @Test
    fun aFailedOnAirRequestBecomesAnErrorResult() = runBlocking {
        val failure = IOException("offline")
        val onAir = RecordingFake(DownloadAssetRepository::class.java, failures = mapOf("getOnAirProducts" to failure))
        val products = RecordingFake(ProductTrackingStore::class.java)

        val result = GetOnAirProductByTvChannelUseCase(onAir.instance).execute(TvChannel.HSE24TREND)

        assertEquals(OperationResult.Error(failure), result)
        assertTrue(products.calls.isEmpty())
    }

    @Test
    fun salesDriversNotSoldInTheSelectedShopAreDropped() = runBlocking {
        val swiss = product(1, listOf("CH"))
        val german = product(2, listOf("DE"))
        val products = RecordingFake(ProductTrackingStore::class.java, answers = mapOf("getSalesDrivers" to listOf(german, swiss)))

        val shop = RecordingFake(
            TalleVik::class.java,
            answers = mapOf("getPhoneCode" to "ch", "getCode" to "ch", "getBaseUrl" to "https://shop.test/dpl/"),
        ).instance

        val result = GetSalesDriverProductsUseCase(products.instance, shop).execute()

        // The lowercase shop code ch still keeps the product sold in CH and drops the DE one, so
        // the country comparison does not depend on case.
        assertEquals(listOf(swiss), result)
        // The repository builds the pictures' addresses on the image base, not on the country code.
        assertEquals(listOf("https://shop.test/dpl/"), products.called("getSalesDrivers").single().second)
    }

    /**
     * Each strategy forwards the raw text unchanged to its own repository method; the triplet
     * lists the fake returns are not checked.
     */
    @Test
    fun categoryAndSalesDriverInterestsGoToTheirOwnTriplets() = runBlocking {
        val interests = RecordingFake(
            SuggestionRepository::class.java,
            answers = mapOf("updateCategoryInterestTriplet" to listOf("HAU"), "updateSalesDriverInterestTriplet" to listOf("TDOD")),
        )
        val useCase = UpdateInterestUseCase.CategoryInterestStrategy(interests.instance, RecordingFake(TrackingRepository::class.java).instance)

        useCase.execute("Haushalt/Küche")
        UpdateInterestUseCase.SalesDriverInterestStrategy(interests.instance, RecordingFake(TrackingRepository::class.java).instance)
            .execute("top deal of day")

        assertEquals(listOf("Haushalt/Küche"), interests.called("updateCategoryInterestTriplet").single().second)
        assertEquals(listOf("top deal of day"), interests.called("updateSalesDriverInterestTriplet").single().second)
    }
}
