package de.galronia.app.checkout.viewmodel

import app.basket.service.BasketService
import app.operation.OperationResult
import checkout.state.CheckoutStateHolder
import de.galronia.app.Screen.await
import de.galronia.app.basket.BasketScreenTest
import de.galronia.app.basket.annasBasket
import de.galronia.app.basket.endBasketTest
import de.galronia.app.data.utils.OperationStatusFlowManager
import de.galronia.app.domain.checkout.model.OrderSummary
import de.galronia.app.domain.checkout.model.PaymentMethod
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.BackendStandIn

/**
 * A logged-in customer's basket is verified as an offer paid by invoice and placed as an order
 * through the checkout's view model, as Koin gives it to the checkout screens.
 */
@RunWith(RobolectricTestRunner::class)
class PlaceOrderTest {
    init {
        BasketScreenTest.reportUncaught()
    }

    private val standIn = BackendStandIn.shared()
    private val koin = de.galronia.app.data.startAppKoin()

    @After
    fun tearDown() = endBasketTest(koin)

    @Test
    fun theVerifiedBasketIsPlacedAsAnOrder() {
        val basketId = annasBasket(koin)
        val stock = standIn.shop.catalog.stockOf("417530001")
        @Suppress("UNCHECKED_CAST")
        val status = koin.get<CheckoutStateHolder>() as OperationStatusFlowManager<OrderSummary>
        val checkout = koin.get<CheckoutViewModel>()

        checkout.setSelectedPaymentMethodAndVerifyOrder(PaymentMethod.Type.INVOICE, null)
        await { (status.statusFlow.value as? OperationResult.Success)?.data != null }
        val offer = (status.statusFlow.value as OperationResult.Success).data!!
        assertEquals(basketId, offer.basketId)
        assertEquals(PaymentMethod.Invoice, offer.selectedPaymentMethod)

        checkout.placeOrder(basketId, null)
        await { basketId !in standIn.shop.baskets }

        // the order used up the stock and emptied the basket, here and on the shop
        assertFalse(basketId in standIn.shop.baskets)
        assertEquals(stock - 1, standIn.shop.catalog.stockOf("417530001"))
        await { runBlocking { koin.get<BasketService>().getBasketId() } == null }
        assertNull(runBlocking { koin.get<BasketService>().getBasketId() })
    }

    @Test
    fun anOrderTheShopRefusesCanBeVerifiedAndPlacedAgain() {
        val basketId = annasBasket(koin)
        @Suppress("UNCHECKED_CAST")
        val status = koin.get<CheckoutStateHolder>() as OperationStatusFlowManager<OrderSummary>
        val checkout = koin.get<CheckoutViewModel>()
        checkout.setSelectedPaymentMethodAndVerifyOrder(PaymentMethod.Type.INVOICE, null)
        await { (status.statusFlow.value as? OperationResult.Success)?.data != null }

        // sold out between the offer and the order: the shop refuses it
        val stock = standIn.shop.catalog.stockOf("417530001")
        standIn.shop.catalog.stock["417530001"] = 0
        try {
            checkout.placeOrder(basketId, null)
            await { status.statusFlow.value is OperationResult.Error }
            assertTrue(status.statusFlow.value is OperationResult.Error)
        } finally {
            standIn.shop.catalog.stock["417530001"] = stock
        }

        // the refused order's failure handler (on the main thread) ends the placing; until then a verification is dropped
        val placing = CheckoutViewModel::class.java.getDeclaredField("placingOrder").apply { isAccessible = true }
        await { !placing.getBoolean(checkout) }
        // back in stock, the checkout verifies the basket again and places it
        checkout.setSelectedPaymentMethodAndVerifyOrder(PaymentMethod.Type.INVOICE, null)
        await { (status.statusFlow.value as? OperationResult.Success)?.data != null }
        assertTrue((status.statusFlow.value as? OperationResult.Success)?.data != null)
        checkout.placeOrder(basketId, null)
        await { basketId !in standIn.shop.baskets }
        assertFalse(basketId in standIn.shop.baskets)
    }
}
