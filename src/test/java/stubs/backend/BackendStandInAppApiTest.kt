package stubs.backend

import app.category.CategoryApi
import app.voucher2.VoucherApi
import de.galronia.app.data.zenvivel.voucher.model.VoucherValidationPayload
import de.galronia.app.data.zenvivel.voucher.model.VoucherValidationProductDto
import de.galronia.app.zenvivel.standInGsonApi
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app's own Retrofit interfaces and response classes, pointed at the stand-in's base URL. */
@RunWith(RobolectricTestRunner::class)
class BackendStandInAppApiTest {
    private val standIn = BackendStandIn.startNew()

    @After
    fun stop() = standIn.stop()

    private val baseUrl = System.getProperty(BackendStandIn.PROP_URL)!!

    /** The app's Retrofit interface [T] at the stand-in's base URL. */
    private inline fun <reified T> service() = standInGsonApi<T>(baseUrl)

    @Test
    fun categoryTreeReachesTheAppsResponseClass() = runBlocking {
        val tree = service<CategoryApi>().fetchCategoryTree("de")
        assertEquals(listOf("Haushalt", "Beauty", "Schmuck"), tree.getCategories().map { it.getDisplayName() })
        assertEquals(listOf("Küche", "Wohnen"), tree.getCategories().first().getChildren()!!.map { it.getDisplayName() })
    }

    @Test
    fun aCategoryVoucherHoldsOnlyForItsProducts() = runBlocking {
        val api = service<VoucherApi>()
        val result = api.validateVoucher(VoucherValidationPayload("spar15", listOf(
            VoucherValidationProductDto("417530", "Haushalt/Küche/Pfannen", null),
            VoucherValidationProductDto("502210", "Beauty/Pflege/Gesicht", null)), null))
        assertEquals(true, result.isValid)
        assertEquals(listOf("502210"), result.validProducts.map { it.baseSku })
        assertEquals(15.0, result.voucherDetails.value!!, 0.0)
    }
}
