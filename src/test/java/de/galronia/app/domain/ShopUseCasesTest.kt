/*
 * Unit tests of shop use cases built on RecordingFake instances of their repositories and
 * services, with one Session and one TalleVikImpl shared by the tests. Each test sets the fake's
 * answers or failures per method, runs the use case, then checks its result and the calls the
 * fakes recorded. The assertions read called(name) as pairs whose second part is the argument
 * list. The last test launches a tracking clean-up against a basket flow that is still loading and
 * completes it later.
 */
package de.galronia.app.domain

import app.basket.service.BasketAddResult
import app.basket.service.BasketService
import app.domain.search.SearchHistoryRepository
import app.domain.zenvivel.SocialLiveShowRepository
import app.operation.OperationResult
import app.tallevik.TalleVikImpl
import app.wishlist.repository.WishListRepository
import address.AddressRepository
import de.galronia.app.domain.address.usecase.SetDefaultDeliveryAddressUseCase
import de.galronia.app.domain.basket.model.BasketItemUpstream
import de.galronia.app.domain.basket.model.BasketOperation
import de.galronia.app.domain.basket.usecase.RemoveItemFromBasketUseCase
import de.galronia.app.domain.common.model.TrackingSource
import de.galronia.app.domain.error.Error
import de.galronia.app.domain.login.model.Session
import de.galronia.app.domain.search.usecase.CacheSearchResultQueryFromCampaignIdUseCase
import de.galronia.app.domain.testing.RecordingFake
import de.galronia.app.domain.wishlist.model.AddToWishListItem
import de.galronia.app.domain.wishlist.model.WishListFailure
import de.galronia.app.domain.wishlist.usecase.AddToBasketFromWishListUseCase
import de.galronia.app.domain.wishlist.usecase.AddToWishListUseCase
import de.galronia.app.domain.zenvivel.feed.usecase.ConnectToStreamingShowSocketUseCase
import de.galronia.app.domain.zenvivel.feed.usecase.DisconnectFromStreamingShowSocketUseCase
import ii.AddItemResult
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import session.SessionRepository

@RunWith(RobolectricTestRunner::class)
class ShopUseCasesTest {

    /**
     * userId 4711 and the token access-token are the values the assertions expect in forwarded
     * operations and calls.
     */
    private val session = Session("4711", "access-token", "refresh-token", "cross-device")
    /**
     * Its base URL is what the basket operations must carry as mediaBaseUrl.
     */
    private val talleVik = TalleVikImpl("DE", baseUrl = "http://127.0.0.1:1/dpl/")
    /**
     * The requested quantity of 3 lets the tests tell a full basket add from a capped one.
     */
    private val item = BasketItemUpstream(sku = 123456001L, quantity = 3, trackingSource = null)

    @Test
    fun addToWishListAsGuestGoesLocalAndADuplicateIsAlreadyAdded() = runBlocking {
        val sessions = RecordingFake(SessionRepository::class.java, answers = mapOf("getSession" to null))
        val wishList = RecordingFake(
            WishListRepository::class.java,
            failures = mapOf("addToWishList" to Error.Database.ConstraintPrimaryKey)
        )
        // getSession answers null, so this is a guest add, and the repository's primary key
        // failure must come back as WishListFailure.AlreadyAdded.
        val result = AddToWishListUseCase(wishList.instance, sessions.instance)
            .execute(AddToWishListItem(123456L, 123456001L, 19.99, "EUR"))

        // The null first argument shows that no token was passed for the guest.
        assertNull(wishList.called("addToWishList").single().second.first())
        assertEquals(OperationResult.Error(WishListFailure.AlreadyAdded), result)
    }

    @Test
    fun addToBasketFromWishListReportsACappedQuantityAndRemovesTheItem() = runBlocking {
        val sessions = RecordingFake(SessionRepository::class.java, answers = mapOf("getSession" to session))
        // Asked for 3, the basket adds 1, which the use case must report as Partially(1, sku).
        val capped = item.copy(quantity = 1)
        val basket = RecordingFake(
            BasketService::class.java,
            answers = mapOf("addItemToBasket" to AddItemResult.Added(item, capped))
        )
        val wishList = RecordingFake(WishListRepository::class.java)

        val result = AddToBasketFromWishListUseCase(basket.instance, talleVik, wishList.instance, sessions.instance)
            .execute(123456001L)

        assertEquals(OperationResult.Success(BasketAddResult.Outcome.Partially(1, 123456001L)), result)
        val operation = basket.called("addItemToBasket").single().second.first() as BasketOperation.AddItem
        assertEquals("4711", operation.userId)
        assertEquals("http://127.0.0.1:1/dpl/", operation.mediaBaseUrl)
        // After the basket add, the item is updated on the wish list with the session's access
        // token, the sku and true for moved to basket.
        assertEquals(listOf("access-token", 123456001L, true), wishList.called("updateWishListItem").single().second)
    }

    @Test
    fun aFailedWishListUpdateKeepsTheBasketAddASuccess() = runBlocking {
        val sessions = RecordingFake(SessionRepository::class.java, answers = mapOf("getSession" to session))
        val basket = RecordingFake(BasketService::class.java, answers = mapOf("addItemToBasket" to AddItemResult.Added(item, item)))
        // The wish list update throws after the basket add has succeeded, yet the result must stay
        // a Success.
        val wishList = RecordingFake(WishListRepository::class.java, failures = mapOf("updateWishListItem" to RuntimeException("offline")))

        val result = AddToBasketFromWishListUseCase(basket.instance, talleVik, wishList.instance, sessions.instance)
            .execute(123456001L)

        assertTrue(result is OperationResult.Success)
    }

    @Test
    fun addToBasketFromWishListFailsWhenTheBasketRejectsTheItem() = runBlocking {
        val sessions = RecordingFake(SessionRepository::class.java, answers = mapOf("getSession" to session))
        val basket = RecordingFake(
            BasketService::class.java,
            answers = mapOf("addItemToBasket" to AddItemResult.NotAdded.Failed)
        )
        val wishList = RecordingFake(WishListRepository::class.java)

        val result = AddToBasketFromWishListUseCase(basket.instance, talleVik, wishList.instance, sessions.instance)
            .execute(123456001L)

        assertTrue(result is OperationResult.Error)
        // A rejected add must not touch the wish list.
        assertTrue(wishList.called("updateWishListItem").isEmpty())
    }

    @Test
    fun removeItemFromBasketSendsTheSkuWithTheBaseUrl() = runBlocking {
        val basket = RecordingFake(BasketService::class.java)
        RemoveItemFromBasketUseCase(basket.instance, talleVik).execute(123456001L)
        assertEquals(
            BasketOperation.RemoveItem(123456001L, "http://127.0.0.1:1/dpl/"),
            basket.called("removeItemFromBasket").single().second.first()
        )
    }

    @Test
    fun campaignSearchCachesTheCampaignQuery() = runBlocking {
        val search = RecordingFake(SearchHistoryRepository::class.java)
        CacheSearchResultQueryFromCampaignIdUseCase(search.instance).execute("sale-42")
        assertEquals(listOf<Any?>("sale-42"), search.called("cacheSearchResultQueryFromCampaignId").single().second)
    }

    @Test
    fun streamingSocketIsConnectedAndDisconnected() = runBlocking {
        val shows = RecordingFake(SocialLiveShowRepository::class.java)
        ConnectToStreamingShowSocketUseCase(shows.instance)()
        DisconnectFromStreamingShowSocketUseCase(shows.instance)()
        // The recorded call order shows that connect and disconnect map onto startLiveStream and
        // stopLiveStream.
        assertEquals(listOf("startLiveStream", "stopLiveStream"), shows.calls.map { it.first })
    }

    @Test
    fun defaultDeliveryAddressNeedsASession() = runBlocking {
        val addresses = RecordingFake(AddressRepository::class.java)
        val noSession = RecordingFake(SessionRepository::class.java, answers = mapOf("getSession" to null))
        // Without a session the use case fails with NoAccessToken; because the same addresses fake
        // is reused, single() below also proves this run made no address call.
        val failed = SetDefaultDeliveryAddressUseCase(addresses.instance, noSession.instance).execute("a1")
        assertTrue((failed as OperationResult.Error).error is Error.User.NoAccessToken)

        val sessions = RecordingFake(SessionRepository::class.java, answers = mapOf("getSession" to session))
        SetDefaultDeliveryAddressUseCase(addresses.instance, sessions.instance).execute("a1")
        // The access token from the session goes first, then the address id.
        assertEquals(listOf<Any?>("access-token", "a1"), addresses.called("setPreferredDeliveryAddress").single().second)
    }

    @Test
    fun boughtItemsKeepTheirTrackingWhileTheBasketStillLoads() = runBlocking {
        val clicks = cache.Cache()
        // Both skus get a product click entry, so the test can see which one the use case removes.
        listOf(1L, 2L).forEach { clicks.store(app.tracking.cache.ProductClickCacheTrackingInformation(it, "search", "Suche", null, null, null)) }
        // The basket flow starts as Loading, so the use case must wait for the basket.
        val basketState = kotlinx.coroutines.flow.MutableStateFlow<OperationResult<de.galronia.app.domain.basket.model.Basket?>>(OperationResult.Loading)
        val basket = RecordingFake(BasketService::class.java, answers = mapOf("getBasketFlow" to basketState))
        val wishList = RecordingFake(WishListRepository::class.java, answers = mapOf("observeWishListEvents" to
            kotlinx.coroutines.flow.flowOf(OperationResult.Success(de.galronia.app.domain.wishlist.model.WishList.WithSkuOnly(listOf(1L))))))
        val useCase = de.galronia.app.domain.tracking.ecommerce.productdetailpage.RemoveProductItemTrackingInformationByVariantSkusUseCase(
            basket.instance, clicks, wishList.instance, talleVik)

        // Sku 1 stays on the wish list; the basket answers only after the use case started.
        val job = launch { useCase(listOf(1L, 2L)) }
        // runBlocking has one thread, and the yields let the launched job run until it waits on
        // the loading basket before the basket answers with no basket.
        repeat(20) { kotlinx.coroutines.yield() }
        basketState.value = OperationResult.Success(null)
        // withTimeout turns a use case that never finishes into a failure after 5 seconds instead
        // of a hang.
        kotlinx.coroutines.withTimeout(5_000) { job.join() }

        // Sku 1 keeps its click entry because it is on the wish list, while sku 2, on no wish list
        // and with no basket, loses its entry.
        assertTrue(clicks.find(1L) != null)
        assertNull(clicks.find(2L))
    }
}
