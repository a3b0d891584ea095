package stubs.backend

import app.auth.SessionApi
import app.data.livetv.RemoveFromWishListMapper
import app.renrezo.error.HttpErrorMapper
import de.galronia.app.data.renrezo.model.RenreZoHttpException
import app.stock.StockApi
import app.tallevik.TalleVikImpl
import app.wishlist.api.WishListApi
import de.galronia.app.data.login.model.LoginRequestBody
import de.galronia.app.data.product.model.RegisterForRenreZoRequestBody
import de.galronia.app.data.product.model.RenreZoConfirmationIdRequestBody
import de.galronia.app.data.wishlist.remote.model.AddItemToWishListRequestBody
import kotlinx.coroutines.Dispatchers
import de.galronia.app.zenvivel.standInGsonApi
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import renrezo.RenreZoApi
import retrofit2.HttpException

/**
 * The shop part's Retrofit interfaces (products, stock, stock reminders, wish list, session) against
 * the stand-in, at the base URL the app's backend configuration ([TalleVikImpl]) reads.
 */
@RunWith(RobolectricTestRunner::class)
class ShopApiStandInTest {
    private val standIn = BackendStandIn.startNew()

    @After
    fun stop() = standIn.stop()

    private val baseUrl = TalleVikImpl().getBaseUrl()

    /** The app's Retrofit interface [T] at the stand-in's base URL. */
    private inline fun <reified T> service() = standInGsonApi<T>(baseUrl)

    @Test
    fun productAndStockReadBackAsTheAppsResponses() = runBlocking {
        val product = service<RenreZoApi>().getProductBySku("417530002")!!
        assertEquals("Keramik-Bratpfanne 28 cm", product.name.longName)
        assertEquals(listOf(417530001L, 417530002L, 417530003L), product.variants.map { it.sku })
        val stock = service<StockApi>().getStockByBaseProductNo("417530")
        assertEquals(mapOf("417530001" to 12, "417530002" to 0, "417530003" to 4), stock.stock.associate { it.sku to it.amount })
    }

    @Test
    fun aStockReminderIsOnlyTakenForASoldOutVariantAndConfirmedWithItsMailedId() = runBlocking {
        val api = service<RenreZoApi>()
        assertEquals(409, api.registerForRenreZo(RegisterForRenreZoRequestBody("417530001", "c@example.org")).code())
        assertTrue(api.registerForRenreZo(RegisterForRenreZoRequestBody("417530002", "c@example.org")).isSuccessful)
        val mailed = standIn.shop.outbox.last()["token"].toString().trim('"')
        assertEquals(404, api.confirmRenreZoDoi(RenreZoConfirmationIdRequestBody("no-such-id")).code())
        assertTrue(api.confirmRenreZoDoi(RenreZoConfirmationIdRequestBody(mailed)).isSuccessful)
    }

    @Test
    fun stockReminderRejectionsBecomeTheirOwnErrorsAndOtherFailuresPassUnchanged() = runBlocking {
        val api = service<RenreZoApi>()
        val inStock = HttpException(api.registerForRenreZo(RegisterForRenreZoRequestBody("417530001", "c@example.org")))
        val registration = HttpErrorMapper.RegistrationErrorMapper(Dispatchers.Unconfined).map(inStock)
        assertTrue(registration is RenreZoHttpException.Registration)
        assertEquals(409, registration.code())

        val unknownId = HttpException(api.confirmRenreZoDoi(RenreZoConfirmationIdRequestBody("no-such-id")))
        assertTrue(HttpErrorMapper.ConfirmationErrorMapper(Dispatchers.Unconfined).map(unknownId) is RenreZoHttpException.Confirmation)
        // A confirmation mapper does not take a 409: the HttpException itself is rethrown.
        val rethrown = runCatching { HttpErrorMapper.ConfirmationErrorMapper(Dispatchers.Unconfined).map(inStock) }.exceptionOrNull()
        assertTrue(rethrown === inStock)
    }

    @Test
    fun theWishListOfASignedInCustomerKeepsWhatWasAddedAndRemoved() = runBlocking {
        val session = service<SessionApi>().login(LoginRequestBody("anna@example.org", "secret1"))
        val auth = "Bearer ${session.accessToken}"
        val api = service<WishListApi>()
        assertTrue(api.addWishListItem(auth, AddItemToWishListRequestBody("502210", "502210001", 24.95, "EUR")).isSuccessful)
        assertTrue(api.addWishListItem(auth, AddItemToWishListRequestBody("417530", "417530002", 34.99, "EUR")).isSuccessful)
        val items = api.getWishList(auth).items.map { it.product }
        assertEquals(listOf("Hyaluron-Serum 30 ml", "Keramik-Bratpfanne 28 cm"), items.map { it.name.value })
        assertEquals(listOf("AVAILABLE", "SOLD_OUT"), items.map { it.stockLevel })
        assertEquals(24.95, items.first().variant.price.value, 0.0)

        assertTrue(api.removeWishListItem(auth, "502210001", RemoveFromWishListMapper(Dispatchers.Unconfined).map(false)).isSuccessful)
        assertEquals(listOf("417530002"), api.getWishList(auth).items.map { it.product.variant.sku })
        val signedOut = runCatching { api.getWishList("Bearer unknown") }.exceptionOrNull()
        assertFalse(signedOut == null)
        assertEquals(401, (signedOut as HttpException).code())
    }
}
