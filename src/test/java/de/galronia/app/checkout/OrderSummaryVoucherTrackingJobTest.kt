package de.galronia.app.checkout

import de.galronia.app.Screen.awaitValue
import de.galronia.app.basket.annasBasket
import de.galronia.app.checkout.viewmodel.CheckoutViewModel
import de.galronia.app.domain.checkout.model.OrderSummary
import de.galronia.app.domain.checkout.model.VoucherFailure
import de.galronia.app.domain.checkout.usecase.TrackFailedVoucherCodeUseCase
import de.galronia.app.domain.testing.RecordingFake
import de.galronia.app.domain.tracking.checkout.TrackVoucherRedeemUseCase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import tracking.TrackingRepository

/**
 * The order summary tracks the voucher of the verified offer: a redeemed one with the offer, a refused one (the shop's
 * offer then comes without it: SPAR15 holds for beauty products only) as the failure; only the tracking sink is recorded.
 * Codes are redeemed as the summary's Redeem does (verifyOrderAnew): the payment page's re-verification 100 ms after its
 * resume may still run, and a plain verifyOrder is dropped then.
 */
@RunWith(RobolectricTestRunner::class)
class OrderSummaryVoucherTrackingJobTest : CheckoutPagerTest() {
    @Test
    fun aRedeemedAndARefusedVoucherAreTracked() {
        val tracking = RecordingFake(TrackingRepository::class.java)
        koin.loadModules(listOf(module {
            factory { TrackVoucherRedeemUseCase(tracking.instance) }
            factory { TrackFailedVoucherCodeUseCase(tracking.instance) }
        }), allowOverride = true)
        annasBasket(koin)
        val checkout = startCheckout().first.get().getViewModel<CheckoutViewModel>()

        checkout.verifyOrderAnew("WILLKOMMEN10")
        val redeemed = awaitValue { tracking.called("notifyOrderSummary").firstOrNull()?.second?.single() as? OrderSummary }
        assertEquals("WILLKOMMEN10", redeemed.voucherCode)

        checkout.verifyOrderAnew("SPAR15")
        val refused = awaitValue { tracking.called("trackError").map { it.second.single() }.filterIsInstance<VoucherFailure>().firstOrNull() }
        assertEquals("SPAR15", refused.voucherCode)
    }
}
