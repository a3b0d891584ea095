package de.galronia.app.data.basket

import androidx.room.Room
import app.operation.OperationResult
import app.tallevik.TalleVikImpl
import de.galronia.app.data.HseDatabase
import de.galronia.app.data.standInApiConfig
import de.galronia.app.data.standInBasketRepository
import de.galronia.app.data.standInErrorMapper
import de.galronia.app.data.standInPreferences
import de.galronia.app.domain.basket.model.Basket
import de.galronia.app.domain.basket.model.BasketItemUpstream
import de.galronia.app.domain.basket.usecase.AddItemToBasketUseCase
import de.galronia.app.domain.basket.usecase.FetchBasketUseCase
import de.galronia.app.domain.basket.usecase.RemoveItemFromBasketUseCase
import de.galronia.app.domain.basket.usecase.UpdateBasketItemUseCase
import de.galronia.app.domain.error.Error
import de.galronia.app.domain.login.model.Session
import de.galronia.app.domain.testing.RecordingFake
import ii.AddItemResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import remoteconfig.RemoteConfigRepository
import session.SessionRepository
import stubs.backend.BackendStandIn

/** The basket (use cases over BasketRepositoryImpl, Room and BasketApi) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class BasketRepositoryTest {
    // the shared stand-in: the app's network setup may already hold its address from an earlier test
    private val standIn = BackendStandIn.shared()
    /**
     * allowMainThreadQueries lets DAO calls run on the test thread, which Robolectric treats as
     * the main thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), HseDatabase::class.java).allowMainThreadQueries().build()
    /**
     * getMaxProductItemVariantQuantityInBasket answers 5, the limit the quantity tests count
     * against.
     */
    private val remoteConfig = RecordingFake(RemoteConfigRepository::class.java, answers = mapOf("getMaxProductItemVariantQuantityInBasket" to 5L))
    private val repository = standInBasketRepository(db, standInApiConfig(standInPreferences()), standInErrorMapper(), remoteConfig.instance)
    private val talleVik = TalleVikImpl()
    /**
     * The session's customer id c1 matches the "c1" passed in the direct addItemToBasket calls.
     */
    private val session = RecordingFake(SessionRepository::class.java, answers = mapOf("getSession" to Session("c1", "t1", "r1", "x1"))).instance
    private val add = AddItemToBasketUseCase(session, repository, talleVik)
    private val fetch = FetchBasketUseCase(repository, talleVik)
    private val remove = RemoveItemFromBasketUseCase(repository, talleVik)

    /**
     * Throws unless the flow holds a Success with a non-null basket, so a test fails at its first
     * read after an error or a dropped basket.
     */
    private val basket: Basket get() = (repository.getBasketFlow().value as OperationResult.Success).data!!

    /**
     * The maximum quantity comes from remote config and the item cache from its collector, both in
     * the background: wait until the maximum is set and the cache holds the latest basket's items.
     */
    private fun settle() {
        // basketItems is private, so reflection reads it for the wait condition.
        val cache = BasketRepositoryImpl::class.java.getDeclaredField("basketItems").apply { isAccessible = true }
        val end = System.currentTimeMillis() + 30_000
        // Polls every 20 ms for at most 30 seconds; on a timeout it simply returns, and the
        // assertions that follow fail.
        while (System.currentTimeMillis() < end && !(repository.getMaxItemQuantity() == 5 && cache.get(repository) == basket.items)) {
            Thread.sleep(20)
        }
    }

    @After
    fun tearDown() {
        org.koin.core.context.stopKoin()
        db.close()
    }

    @Test
    fun addLoadAndRemoveAnItem() = runBlocking {
        add.execute(BasketItemUpstream(sku = 417530001L, quantity = 2, trackingSource = null))
        // The id is kept to show that the later steps stay in the same basket.
        val id = basket.id
        assertEquals(listOf(417530001L to 2), basket.items.map { it.sku to it.quantity })
        // The subtotal is a Double, so it is compared within 0.001.
        assertEquals(79.98, basket.subTotal, 0.001)
        // SKU 417530001 gives base SKU 417530, the SKU without its last three digits.
        assertEquals(417530L, basket.items.single().baseSku)
        assertEquals(id, repository.getBasketId())

        // A second add goes into the same basket; loading it again gives what the shop holds.
        add.execute(BasketItemUpstream(sku = 502210001L, quantity = 1, trackingSource = null))
        // Emptying the local copy first means the items seen after the fetch can only have come
        // from the shop.
        repository.emitBasket(basket.copy(items = emptyList()))
        fetch.execute(Unit)
        assertEquals(id, basket.id)
        assertEquals(setOf(417530001L, 502210001L), basket.items.map { it.sku }.toSet())

        remove.execute(417530001L)
        assertEquals(listOf(502210001L), basket.items.map { it.sku })
        // The shop holds SKUs as text, hence toLong.
        assertEquals(listOf(502210001L), standIn.shop.baskets.getValue(id).items.map { it.sku.toLong() })
    }

    @Test
    fun aCachedItemOnlyGetsUpToTheMaximumQuantity() = runBlocking {
        // The cache collector runs in its own coroutine, cancelled at the end;
        // Dispatchers.Unconfined starts it at once on this thread.
        val cache = CoroutineScope(Dispatchers.Unconfined).launch { repository.initBasketItemsCache() }
        add.execute(BasketItemUpstream(sku = 502210001L, quantity = 3, trackingSource = null))
        settle()
        val result = repository.addItemToBasket(
            de.galronia.app.domain.basket.model.BasketOperation.AddItem(BasketItemUpstream(sku = 502210001L, quantity = 4, trackingSource = null), talleVik.getBaseUrl(), "c1"),
        )
        // 3 pieces held, 4 asked for, maximum 5: only 5 - 3 = 2 are sent, and the basket reaches
        // 5.
        assertEquals(2, (result as AddItemResult.Added).sent.quantity)
        assertEquals(5, basket.items.single().quantity)
        // Settling again lets the cache see the 5 pieces before the next add.
        settle()
        val full = repository.addItemToBasket(
            de.galronia.app.domain.basket.model.BasketOperation.AddItem(BasketItemUpstream(sku = 502210001L, quantity = 1, trackingSource = null), talleVik.getBaseUrl(), "c1"),
        )
        // At 5 pieces, even one more is refused without a call.
        assertEquals(AddItemResult.NotAdded.MaxQuantityReached, full)
        cache.cancel()
    }

    @Test
    fun anItemHeldAboveTheMaximumGetsNoMore() = runBlocking {
        // 6 pieces got in before the item was cached (the maximum is 5)
        add.execute(BasketItemUpstream(sku = 502210001L, quantity = 6, trackingSource = null))
        // The cache starts only after the 6 pieces are in, so the first thing it sees is an item
        // already over the limit.
        val cache = CoroutineScope(Dispatchers.Unconfined).launch { repository.initBasketItemsCache() }
        settle()
        val more = repository.addItemToBasket(
            de.galronia.app.domain.basket.model.BasketOperation.AddItem(BasketItemUpstream(sku = 502210001L, quantity = 1, trackingSource = null), talleVik.getBaseUrl(), "c1"),
        )
        // Over the maximum, not even one piece is added, and the quantity stays 6.
        assertEquals(AddItemResult.NotAdded.MaxQuantityReached, more)
        assertEquals(6, basket.items.single().quantity)
        cache.cancel()
    }

    @Test
    fun aBasketTheShopNoLongerKnowsIsDroppedAndTheNextAddStartsANewOne() = runBlocking {
        add.execute(BasketItemUpstream(sku = 417530001L, quantity = 1, trackingSource = null))
        val old = basket.id
        standIn.shop.baskets.clear()

        add.execute(BasketItemUpstream(sku = 417530001L, quantity = 1, trackingSource = null))
        // An add against the vanished basket ends in a Success with null data and forgets the id
        // instead of leaving an error.
        assertEquals(OperationResult.Success(null), repository.getBasketFlow().value)
        assertNull(repository.getBasketId())

        add.execute(BasketItemUpstream(sku = 417530001L, quantity = 1, trackingSource = null))
        // The next add starts a basket with a new id.
        assertNotEquals(old, basket.id)
    }

    @Test
    fun moreThanTheStockIsRefusedAndTheBasketStaysAsItWas() = runBlocking {
        add.execute(BasketItemUpstream(sku = 611870001L, quantity = 1, trackingSource = null))
        // The shop refuses raising this item to 3.
        UpdateBasketItemUseCase(session, repository, talleVik).execute(BasketItemUpstream(sku = 611870001L, quantity = 3, trackingSource = null))
        val error = (repository.getBasketFlow().value as OperationResult.Error).error
        // error.toString() becomes the failure message if the flow holds anything other than an
        // Error.
        assertTrue(error.toString(), error is Error)
        fetch.execute(Unit)
        // Fetching again shows the quantity still at 1.
        assertEquals(1, basket.items.single().quantity)
        // an add beyond the stock is the shop's refusal too, not an empty basket
        add.execute(BasketItemUpstream(sku = 611870001L, quantity = 3, trackingSource = null))
        // The refused add leaves an Error in the flow rather than the Success with null that a
        // dropped basket gives.
        assertTrue(repository.getBasketFlow().value is OperationResult.Error)
    }

    @Test
    fun theAppsKoinBuildsTheBasketOverTheShop() = runBlocking {
        val koinBasket = de.galronia.app.data.startAppKoin().get<app.basket.service.BasketService>()
        AddItemToBasketUseCase(session, koinBasket, talleVik).execute(BasketItemUpstream(sku = 733100001L, quantity = 1, trackingSource = null))
        val id = requireNotNull(koinBasket.getBasketId())
        // The shop stores the SKU as the string form of 733100001.
        assertEquals(listOf("733100001"), standIn.shop.baskets.getValue(id).items.map { it.sku })
    }
}
