package stubs.backend

import app.category.CategoryApi
import app.voucher2.VoucherApi
import com.google.gson.Gson
import de.galronia.app.data.zenvivel.voucher.model.VoucherValidationPayload
import de.galronia.app.data.zenvivel.voucher.model.VoucherValidationProductDto
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/** The app's own Retrofit interfaces and response classes, pointed at the stand-in's base URL. */
@RunWith(RobolectricTestRunner::class)
class BackendStandInAppApiTest {
    private val standIn = BackendStandIn.startNew()

    @After
    fun stop() = standIn.stop()

    private val retrofit = Retrofit.Builder()
        .baseUrl(System.getProperty(BackendStandIn.PROP_URL)!!)
        .addConverterFactory(object : Converter.Factory() {
            val gson = Gson()
            override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit) =
                Converter<ResponseBody, Any> { body -> body.use { gson.fromJson<Any>(it.charStream(), type) } }
            override fun requestBodyConverter(type: Type, p: Array<out Annotation>, m: Array<out Annotation>, retrofit: Retrofit) =
                Converter<Any, RequestBody> { gson.toJson(it, type).toRequestBody("application/json".toMediaType()) }
        })
        .build()

    @Test
    fun categoryTreeReachesTheAppsResponseClass() = runBlocking {
        val tree = retrofit.create(CategoryApi::class.java).fetchCategoryTree("de")
        assertEquals(listOf("Haushalt", "Beauty", "Schmuck"), tree.getCategories().map { it.getDisplayName() })
        assertEquals(listOf("Küche", "Wohnen"), tree.getCategories().first().getChildren()!!.map { it.getDisplayName() })
    }

    @Test
    fun aCategoryVoucherHoldsOnlyForItsProducts() = runBlocking {
        val api = retrofit.create(VoucherApi::class.java)
        val result = api.validateVoucher(VoucherValidationPayload("spar15", listOf(
            VoucherValidationProductDto("417530", "Haushalt/Küche/Pfannen", null),
            VoucherValidationProductDto("502210", "Beauty/Pflege/Gesicht", null)), null))
        assertEquals(true, result.isValid)
        assertEquals(listOf("502210"), result.validProducts.map { it.baseSku })
        assertEquals(15.0, result.voucherDetails.value!!, 0.0)
    }
}
