/*
 * Builds a WishListViewModel by hand from real use cases over the shared repository, with
 * recording fakes for the session and tracking and a reflective proxy for the basket, and drives
 * it through Robolectric's main looper. The session fake hands out a token won by a real login
 * against the session API, so the use cases and each test's direct repository calls work on the
 * same customer's list. Every test first puts one item on that list through the repository, then
 * polls uiState with awaitState and gathers one-shot results with Unconfined collectors that it
 * cancels at the end. Only the first test starts Koin; tearDown stops it after every test.
 */
package de.galronia.app.wishlist

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import app.basket.service.BasketService
import app.config.holder2.LocalizedConfigRepositoryHandle
import app.tallevik.TalleVikImpl
import app.tracking.product2.ProductTrackingStore
import app.wishlist.WishListItemMapper
import cache.RemoveCachedWishlistItemsUseCase
import de.galronia.app.common.mapper.price.PriceMapper
import de.galronia.app.data.login.model.LoginRequestBody
import de.galronia.app.data.WishListStandInTest
import de.galronia.app.data.wishlist.WishListRepositoryImpl
import de.galronia.app.domain.login.model.Session
import de.galronia.app.domain.recommendation.usecase.TrackBasketEventForRecommendationsUseCase
import de.galronia.app.domain.testing.RecordingFake
import de.galronia.app.domain.tracking.screen.TrackScreenUseCase
import de.galronia.app.domain.tracking.wishlist.TrackAddWishListItemToBasketUseCase
import de.galronia.app.domain.tracking.wishlist.TrackRemoveFromWishlistUseCase
import de.galronia.app.domain.tracking.wishlist.TrackUndoRemoveFromWishlistUseCase
import de.galronia.app.domain.wishlist.model.AddToWishListItem
import de.galronia.app.domain.wishlist.usecase.AddToBasketFromWishListUseCase
import de.galronia.app.domain.wishlist.usecase.AddToWishListUseCase
import de.galronia.app.domain.wishlist.usecase.FetchWishListUseCase
import de.galronia.app.domain.wishlist.usecase.GetWishListItemsFlowUseCase
import de.galronia.app.domain.wishlist.usecase.RemoveFromWishListUseCase
import de.galronia.app.domain.wishlist.usecase.TrackWishListErrorUseCase
import de.galronia.app.wishlist.mapper.WishListItemToWishListItemUiModelMapper
import de.galronia.app.wishlist.mapper.WishListUiStateAndWishListItemOperationStatusToWishListUiStateReducer
import de.galronia.app.wishlist.model.AddToBasketResultUiModel
import de.galronia.app.wishlist.model.WishListItemOperationResultUiModel
import de.galronia.app.domain.basket.model.BasketItemUpstream
import ii.AddItemResult
import de.galronia.app.wishlist.model.WishListUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import mappers.WishListItemUiModelToAddToWishListItemMapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import productmapper.DimensionLabelMapper
import session.SessionRepository
import skus.CacheSkusOnSaleUseCase
import tracking.TrackingRepository

/**
 * The wish list screen (fragment, view model, use cases, WishListRepositoryImpl) against the
 * backend stand-in, for a signed-in customer.
 */
class WishListScreenTest : WishListStandInTest() {
    /**
     * The Robolectric application is passed as the context to the UI mapper and the state reducer.
     */
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Every mapper and processor that takes a dispatcher gets Unconfined, which starts its work in
     * the calling thread instead of another pool.
     */
    private val d = Dispatchers.Unconfined
    /**
     * runBlocking makes construction wait for a real login through the session API; a failed login
     * therefore fails the test before any step runs, and the token is reused for both the
     * repository calls and the session fake.
     */
    private val token = runBlocking { config.sessionApi.login(LoginRequestBody("anna@example.org", "secret1")).accessToken }
    /**
     * Only getSession is given an answer: a Session carrying the token from above, so the use
     * cases that read the session reach the repository as the same customer the tests seed
     * directly.
     */
    private val session = RecordingFake(SessionRepository::class.java, answers = mapOf("getSession" to Session("c1", token, "r1", "x1"))).instance
    /**
     * The recorder itself is kept, while each use case below receives its instance through t.
     */
    private val tracking = RecordingFake(TrackingRepository::class.java)

    /** The basket's answer to adding an item (the basket repository is still left out). */
    private var basketAnswer: AddItemResult = AddItemResult.NotAdded.Failed
    /**
     * A dynamic proxy implementing BasketService: addItemToBasket returns basketAnswer as it is at
     * the moment of the call, and every other method throws UnsupportedOperationException with the
     * method's name, so a test that reaches any other basket call fails on it.
     */
    private val basket = java.lang.reflect.Proxy.newProxyInstance(BasketService::class.java.classLoader, arrayOf(BasketService::class.java)) { _, method, _ ->
        if (method.name == "addItemToBasket") basketAnswer else throw UnsupportedOperationException(method.name)
    } as BasketService

    /**
     * Arguments go by position and must follow WishListViewModel's parameter order; the first is
     * passed as null. Each call builds fresh use cases and a new TalleVikImpl, so two view models
     * share only the repository and the fakes.
     */
    private fun viewModel(): WishListViewModel {
        val talleVik = TalleVikImpl()
        val t = tracking.instance
        // The price formatter handed to this mapper produces the priceLabel that the first test
        // checks for the euro sign.
        val uiMapper = WishListItemToWishListItemUiModelMapper(
            context, DimensionLabelMapper(d), PriceMapper.PriceAndCurrencyCodeToFormattedPriceMapper(LocalizedConfigRepositoryHandle(talleVik), d), d,
        )
        return WishListViewModel(
            null,
            FetchWishListUseCase(repository, session, talleVik),
            GetWishListItemsFlowUseCase(repository, RecordingFake(ProductTrackingStore::class.java).instance, product.sku.ProductSkuNormalizer(d), talleVik, WishListItemMapper(d)),
            RemoveFromWishListUseCase(repository, t, session),
            AddToWishListUseCase(repository, session),
            AddToBasketFromWishListUseCase(basket, talleVik, repository, session),
            CacheSkusOnSaleUseCase(repository),
            TrackScreenUseCase(t, talleVik, session),
            TrackAddWishListItemToBasketUseCase(t, repository),
            TrackRemoveFromWishlistUseCase(t, repository),
            TrackUndoRemoveFromWishlistUseCase(t, repository),
            TrackBasketEventForRecommendationsUseCase(t),
            WishListUiStateAndWishListItemOperationStatusToWishListUiStateReducer(context, uiMapper, d),
            WishListItemUiModelToAddToWishListItemMapper(d),
            RemoveCachedWishlistItemsUseCase(repository),
            TrackWishListErrorUseCase(t),
            de.galronia.app.wishlist.click.WishListClickItemTrackingDelegate(de.galronia.app.domain.tracking.click.usecase.TrackListClickUseCase.WishListItems(t)),
            de.galronia.app.wishlist.impression.WishListVisibleItemsTrackingDelegate(
                de.galronia.app.domain.tracking.impression.usecase.TrackVisibleItemsUseCase.WishListItemsUseCase(t),
                app.wishlist.visibility.WishListVisibleItemsProcessor(d),
            ),
            de.galronia.app.navigation.SearchSuggestionsNavDirectionsFlowProviderDelegate(),
        )
    }

    /** Drives the main looper (the view model's scope) until [condition] holds for the state. */
    private fun WishListViewModel.awaitState(condition: (WishListUiState) -> Boolean): WishListUiState {
        // Keeps a collector on uiState for as long as the wait lasts; it is cancelled in finally
        // whether a state matches or the wait gives up.
        val subscriber = CoroutineScope(Dispatchers.Unconfined).launch { uiState.collect {} }
        try {
            // At most 1000 rounds with a 20 ms sleep each, so about 20 seconds of real time plus
            // the looper's work before the error.
            repeat(1000) {
                ShadowLooper.idleMainLooper()
                // The non-local return leaves awaitState with the first matching state; the
                // finally block still cancels the subscriber.
                uiState.value.takeIf(condition)?.let { return it }
                Thread.sleep(20)
            }
            // Reached only after every round failed; the message shows the last state seen.
            error("No such wish list state: ${uiState.value}")
        } finally {
            subscriber.cancel()
        }
    }

    /**
     * Runs after every test, including those that never started Koin.
     */
    @After
    fun tearDown() = stopKoin()

    @Test
    fun wishListFragmentShowsTheCustomersItemsFromTheShop() {
        // Seeded through the repository with the token before the view model exists, so its first
        // fetch finds the item.
        runBlocking { repository.addToWishList(token, AddToWishListItem(417530L, 417530001L, 49.99, "EUR")) }
        val model = viewModel()
        // Registers the already built model, so the fragment's Koin lookup returns this very
        // instance and the test can read its state.
        startKoin { modules(module { viewModel { model } }) }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // An empty Bundle gives the fragment arguments that are present but hold no keys.
        val fragment = WishListFragment().apply { arguments = android.os.Bundle() }
        // commitNow adds the fragment synchronously, so its view exists when the next line asks
        // for it.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        assertTrue(fragment.requireView() is ComposeView)

        // No fetchWishList call here: the Complete state has to come from what the fragment starts
        // on its own.
        val state = model.awaitState { it is WishListUiState.Complete } as WishListUiState.Complete
        assertEquals(listOf(417530001L), state.uiModels.map { it.variantSku })
        // The count in the title follows the single seeded item.
        assertEquals("Wish list (1)", state.title)
        assertTrue(state.uiModels.single().priceLabel.contains("€"))
    }

    @Test
    fun removingTheLastItemEmptiesTheListAndOffersUndo() {
        runBlocking { repository.addToWishList(token, AddToWishListItem(417530L, 417530001L, 49.99, "EUR")) }
        val model = viewModel()
        // Without a fragment, this test starts the fetch itself.
        model.fetchWishList()
        val item = (model.awaitState { it is WishListUiState.Complete } as WishListUiState.Complete).uiModels.single()
        val results = mutableListOf<WishListItemOperationResultUiModel>()
        // Started before any operation so every result is recorded; Unconfined begins collecting
        // immediately.
        val collector = CoroutineScope(Dispatchers.Unconfined).launch { model.operationResultFlow.collect { results += it } }

        // Launched in its own scope so the test thread stays free to drive the looper below.
        CoroutineScope(Dispatchers.Unconfined).launch { model.removeFromWishList(item, 0) }
        // Once two results are in, the remaining rounds do nothing; if they never arrive there is
        // no timeout error, and the assertion below fails instead (or last() throws on an empty
        // list).
        repeat(1000) { if (results.size < 2) { ShadowLooper.idleMainLooper(); Thread.sleep(20) } }
        // Only the last result is checked: a Remove.Success carrying the same item and the 0
        // passed in.
        assertEquals(WishListItemOperationResultUiModel.Remove.Success(item, 0), results.last())
        // The list as the screen loads it again (each start): now empty.
        model.fetchWishList()
        // Compared with ==, so only the Empty state itself matches.
        model.awaitState { it == WishListUiState.Empty }

        // Undo adds the same item back.
        CoroutineScope(Dispatchers.Unconfined).launch { model.addToWishListFromItem(item, 0) }
        // The count goes on from the two earlier results, so the undo is the third.
        repeat(1000) { if (results.size < 3) { ShadowLooper.idleMainLooper(); Thread.sleep(20) } }
        // The undo's result echoes the item and the 0 it was given.
        assertEquals(WishListItemOperationResultUiModel.Add.Success(item, 0), results.last())
        collector.cancel()
    }

    /**
     * The proxy's answer is switched between the two calls to cover both outcomes.
     */
    @Test
    fun addingToTheBasketReportsSuccessOrThatTheMaximumIsAlreadyInTheBasket() {
        runBlocking { repository.addToWishList(token, AddToWishListItem(417530L, 417530001L, 49.99, "EUR")) }
        val model = viewModel()
        model.fetchWishList()
        val item = (model.awaitState { it is WishListUiState.Complete } as WishListUiState.Complete).uiModels.single()
        val results = mutableListOf<AddToBasketResultUiModel>()
        val collector = CoroutineScope(Dispatchers.Unconfined).launch { model.addToBasketResultFlow.collect { results += it } }

        // Set before the call because the proxy reads basketAnswer when addItemToBasket runs.
        basketAnswer = AddItemResult.NotAdded.MaxQuantityReached
        // The 3 passed in comes back inside both the error and the success result checked below.
        CoroutineScope(Dispatchers.Unconfined).launch { model.addToBasketFromWishList(item, 3) }
        // Waits for the second result; the first one is not checked.
        repeat(1000) { if (results.size < 2) { ShadowLooper.idleMainLooper(); Thread.sleep(20) } }
        assertEquals(AddToBasketResultUiModel.Error.MaximumStockAlreadyReached(3), results.last())

        // Even an unchanged basket takes the item off the wish list: it is put back for the next try.
        runBlocking { repository.addToWishList(token, AddToWishListItem(417530L, 417530001L, 49.99, "EUR")) }
        // Both BasketItemUpstream values in the Added answer carry the same sku with quantity 1.
        basketAnswer = AddItemResult.Added(BasketItemUpstream(sku = 417530001L, quantity = 1, trackingSource = null), BasketItemUpstream(sku = 417530001L, quantity = 1, trackingSource = null))
        CoroutineScope(Dispatchers.Unconfined).launch { model.addToBasketFromWishList(item, 3) }
        repeat(1000) { if (results.size < 3) { ShadowLooper.idleMainLooper(); Thread.sleep(20) } }
        // The third result recorded is the success, again carrying the 3.
        assertEquals(AddToBasketResultUiModel.Success(3), results.last())
        // an item added to the basket leaves the wish list
        model.fetchWishList()
        // A fresh fetch now finds the list empty after the item was added to the basket.
        model.awaitState { it == WishListUiState.Empty }
        // Ends the collector launched above, which otherwise keeps running past the test.
        collector.cancel()
    }
}
