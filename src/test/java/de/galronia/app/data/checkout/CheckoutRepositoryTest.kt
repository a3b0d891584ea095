package de.galronia.app.data.checkout

import checkout.state.CheckoutStateHolder
import de.galronia.app.account.StandInAppTest
import de.galronia.app.main.MainViewModel
import app.basket.service.BasketService
import app.operation.OperationResult
import de.galronia.app.domain.basket.model.BasketItemUpstream
import de.galronia.app.domain.basket.usecase.AddItemToBasketUseCase
import de.galronia.app.domain.checkout.model.CheckoutParameter
import de.galronia.app.domain.checkout.model.PaymentMethod
import de.galronia.app.domain.checkout.model.VoucherFailure
import de.galronia.app.domain.checkout.usecase.PlaceOrderUseCase
import de.galronia.app.domain.checkout.usecase.VerifyOrderUseCase
import de.galronia.app.domain.common.model.Address
import de.galronia.app.domain.common.model.Salutation
import de.galronia.app.domain.user.model.UserAddresses
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RuntimeEnvironment
import de.galronia.app.domain.login.model.Credentials
import session.SessionRepository
import stubs.backend.BackendStandIn

/** J: the checkout (CheckoutRepositoryImpl as the running app binds it) against the backend stand-in. */
class CheckoutRepositoryTest : StandInAppTest() {
    /**
     * A getter, not a stored value, so every read looks the binding up again in whichever Koin
     * context is current when the test runs.
     */
    private val checkout get() = GlobalContext.get().get<CheckoutStateHolder>()

    @Test
    fun theRunningAppBuildsMainViewModelWithItsCheckout() {
        // The holder must be the concrete CheckoutRepositoryImpl, because summary casts it to
        // reach statusFlow.
        assertTrue(checkout is CheckoutRepositoryImpl)
        // MainActivity hands itself in as the view model's context.
        assertNotNull(GlobalContext.get().get<MainViewModel> { parametersOf(RuntimeEnvironment.getApplication()) })
    }

    /** Anna logged in, with a basket of two pans (2 x 39.99); its id. */
    private suspend fun annasBasket(): String {
        val koin = GlobalContext.get()
        koin.get<SessionRepository>().login(Credentials("anna@example.org", "secret1"))
        // Quantity 2 at 39.99 each gives the 79.98 item sum that the verify tests expect.
        koin.get<AddItemToBasketUseCase>().execute(BasketItemUpstream(sku = 417530001L, quantity = 2, trackingSource = null))
        return koin.get<BasketService>().getBasketId()!!
    }

    /**
     * Reads the checkout's current status without waiting, so it relies on the use case having
     * finished before returning; any status other than Success fails with the status printed as
     * the message.
     */
    private fun summary() = (checkout as CheckoutRepositoryImpl).statusFlow.value.let { status ->
        assertTrue("$status", status is OperationResult.Success)
        (status as OperationResult.Success).data!!
    }

    /**
     * One postal address serves as every address in each call below, including the only saved
     * address.
     */
    private val home = Address.Postal("Lindenweg", "4", Salutation.MRS, "Anna", "Berg", "10115", "Berlin", "DE")

    @Test
    fun verifyingTheOrderGivesItsSummaryWithTheShopsPaymentOptions() = runBlocking {
        val basketId = annasBasket()
        GlobalContext.get().get<VerifyOrderUseCase>().execute(
            CheckoutParameter.VerifyOrder(basketId, home, PaymentMethod.Invoice, home, null, UserAddresses(home, home, arrayListOf(home), true), null, null),
        )
        val summary = summary()
        assertEquals(basketId, summary.basketId)
        assertEquals(listOf(417530001L to 2), summary.items.map { it.sku to it.quantity })
        assertEquals(79.98, summary.itemSumPrice, 0.001)
        assertEquals(PaymentMethod.Invoice, summary.selectedPaymentMethod)
        // The expected list is compared as a whole, so the order of the four payment types is
        // checked as well as their presence.
        assertEquals(listOf(PaymentMethod.Type.INVOICE, PaymentMethod.Type.DIRECT_DEBIT, PaymentMethod.Type.PAYPAL, PaymentMethod.Type.INSTALLMENTS_FACTORING), summary.paymentOptions.map { it.paymentType })
        assertTrue(summary.hasEnabledPaymentOption())
    }

    @Test
    fun aPaymentMethodTheShopDoesNotOfferFallsBackToTheFirstOneWithoutBankingDetails() = runBlocking {
        val basketId = annasBasket()
        // The shop offers installments only from 100 EUR; Anna has no banking details.
        GlobalContext.get().get<VerifyOrderUseCase>().execute(
            CheckoutParameter.VerifyOrder(basketId, home, PaymentMethod.WithBankingDetails.Installments(), home, null, UserAddresses(home, home, arrayListOf(home), true), null, null),
        )
        // For a 79.98 basket the expected choice is invoice, not the requested installments.
        assertEquals(PaymentMethod.Invoice, summary().selectedPaymentMethod)
    }

    @Test
    fun aVoucherTheShopRefusesIsDroppedAndTheSummaryTellsWhy() = runBlocking {
        val basketId = annasBasket()
        // The fifth argument carries the voucher code; the other arguments match the first verify
        // test.
        GlobalContext.get().get<VerifyOrderUseCase>().execute(
            CheckoutParameter.VerifyOrder(basketId, home, PaymentMethod.Invoice, home, "SPAR15", UserAddresses(home, home, arrayListOf(home), true), null, null),
        )
        val summary = summary()
        // SPAR15 holds only for beauty products: the shop's title names the failure; the order is
        // verified again without the voucher.
        assertEquals(VoucherFailure.NoItemMatchingCategory(422, "Voucher SPAR15 holds for no item of the basket", "SPAR15"), summary.voucherFailure)
        // With the voucher dropped no discount is set, and the expected total equals the 79.98
        // item sum.
        assertNull(summary.voucherValue)
        assertEquals(79.98, summary.totalPrice, 0.001)
    }

    @Test
    fun placingTheOrderBooksItAndHandsTheOrderOutOnce() = runBlocking {
        val basketId = annasBasket()
        // Places the order straight away, with no verify step before it.
        val placed = GlobalContext.get().get<PlaceOrderUseCase>().invoke(CheckoutParameter.PlaceOrder(basketId, home, PaymentMethod.Invoice, home, null))
        assertEquals(PaymentMethod.Type.INVOICE, placed.paymentMethodType)
        assertEquals(home.street, (placed.deliveryAddress as Address.Postal).street)
        assertEquals(listOf(417530001L), placed.purchasedItems.map { it.sku })
        // The shop has used the basket up; the app forgets it too.
        assertFalse(BackendStandIn.shared().shop.baskets.containsKey(basketId))
        // getBasketId returns null once the order is placed.
        assertNull(GlobalContext.get().get<BasketService>().getBasketId())
        // The first call returns the placed order and the second, checked next, returns null.
        assertEquals(placed, checkout.getPlacedOrder())
        assertNull(checkout.getPlacedOrder())
    }

    @Test
    fun payPalHandsOutTheShopsApprovalUrlForTheAmount() = runBlocking {
        // Needs no login or basket; only the amount is passed, and it is expected at the end of
        // the URL.
        val url = checkout.getPayPalUrl(49.9)
        assertTrue(url, url.contains("/dpl/paypal/approve?token=EC-") && url.endsWith("amount=49.9"))
    }
}
