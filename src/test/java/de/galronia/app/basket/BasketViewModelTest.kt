/*
 * Builds BasketViewModel from the real basket and tracking use cases, over RecordingFake instances
 * of BasketService, TrackingRepository and SessionRepository. It then checks the calls recorded on
 * the fake service. The fake's getBasketFlow answers with basketFlow, so the tests set the basket
 * state the view model reads by assigning that flow's value. Each test builds its own view model
 * with viewModel().
 */
package de.galronia.app.basket

import app.basket.holder.BasketRepositoryRef
import app.basket.service.BasketService
import app.operation.OperationResult
import app.tallevik.TalleVikImpl
import de.galronia.app.domain.basket.model.Basket
import de.galronia.app.domain.basket.usecase.AddItemToBasketUseCase
import de.galronia.app.domain.basket.usecase.FetchBasketUseCase
import de.galronia.app.domain.basket.usecase.RemoveItemFromBasketUseCase
import de.galronia.app.domain.basket.usecase.RemoveMultipleItemsFromBasketUseCase
import de.galronia.app.domain.basket.usecase.SetTakeBackFlagByBasketItemSkuUseCase
import de.galronia.app.domain.basket.usecase.UpdateBasketItemUseCase
import de.galronia.app.domain.testing.RecordingFake
import de.galronia.app.domain.tracking.basket.usecase.TrackBasketItemQuantityChangeUseCase
import de.galronia.app.domain.tracking.ecommerce.basket.TrackRemovedProductsFromBasketUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import session.SessionRepository
import tracking.TrackingRepository

/** The basket view model over the app's basket use cases (the basket repository is faked). */
@RunWith(RobolectricTestRunner::class)
class BasketViewModelTest {
    /**
     * Starts as Loading; the tests assign a Success with a basket to act as a loaded basket.
     */
    private val basketFlow = MutableStateFlow<OperationResult<Basket?>>(OperationResult.Loading)
    /**
     * getBasketFlow returns basketFlow. Every call on the fake is recorded, and called(name) lists
     * the calls made by that name.
     */
    private val basket = RecordingFake(BasketService::class.java, answers = mapOf("getBasketFlow" to basketFlow))
    private val tracking = RecordingFake(TrackingRepository::class.java)

    private fun viewModel(): BasketViewModel {
        val service = basket.instance
        val talleVik = TalleVikImpl()
        // getSession answers null, so the use cases that take the session see no logged-in user.
        val session = RecordingFake(SessionRepository::class.java, answers = mapOf("getSession" to null)).instance
        return BasketViewModel(
            AddItemToBasketUseCase(session, service, talleVik),
            RemoveItemFromBasketUseCase(service, talleVik),
            UpdateBasketItemUseCase(session, service, talleVik),
            FetchBasketUseCase(service, talleVik),
            RemoveMultipleItemsFromBasketUseCase(service, talleVik),
            SetTakeBackFlagByBasketItemSkuUseCase(service, talleVik),
            TrackRemovedProductsFromBasketUseCase(tracking.instance),
            TrackBasketItemQuantityChangeUseCase(tracking.instance, service),
            BasketRepositoryRef(service),
        )
    }

    @Test
    fun theBasketIsFetchedOnStartAndItsItemsReadOnceLoaded() {
        val model = viewModel()
        // Idling the main looper runs the fetch the view model starts when it is created, so
        // exactly one fetchBasket is recorded.
        ShadowLooper.idleMainLooper()
        assertEquals(1, basket.called("fetchBasket").size)

        // Once the flow holds an empty Success basket, getBasketItems returns an empty list.
        basketFlow.value = OperationResult.Success(Basket("b1", 0.0, 0.0, 0.0, 0.0, emptyList()))
        assertEquals(emptyList<Any>(), runBlocking { model.getBasketItems() })
    }

    @Test
    fun aQuantityChangeOfAnItemNotInTheBasketChangesNothingAndANullSkuIsRejected() {
        val model = viewModel()
        basketFlow.value = OperationResult.Success(Basket("b1", 0.0, 0.0, 0.0, 0.0, emptyList()))
        var updated = false
        // SKU 4711 is not in the empty basket, so the callback never runs and updateItem never
        // reaches the service.
        runBlocking { model.updateProductQuantityOnBasket(4711L, 2) { updated = true } }
        assertFalse(updated)
        assertTrue(basket.called("updateItem").isEmpty())

        // A null SKU throws IllegalArgumentException, which runCatching captures so the test can
        // check its type.
        val rejected = runCatching { runBlocking { model.updateProductQuantityOnBasket(null, 2) { updated = true } } }
        assertTrue(rejected.exceptionOrNull() is IllegalArgumentException)
    }
}
