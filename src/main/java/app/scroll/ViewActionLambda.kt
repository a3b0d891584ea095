/*
 * Implements one-argument callbacks whose behaviour is chosen by kind, in the same pattern as the
 * compose variant. ref and ref1 carry captured values that each branch casts, and p0 is the
 * argument supplied at call time. The branches cover scroll accounting, basket rendering, database
 * inserts, player state, text link annotators, payment method selection, order placement, player
 * listener registration, a voucher code action, channel shutdown and removal of a delayed
 * runnable. Kinds 1, 4 and 7 return a value built by the branch. All other branches return Unit,
 * and any kind above 10 runs the last branch.
 */
package app.scroll

import android.view.View
import androidx.compose.foundation.text.TextLinkScope
import androidx.media3.exoplayer.ExoPlayer
import app.dynamiccontent.compose.PlayerDisposable
import app.dynamiccontent.compose.VideoPlayerListener
import app.scheduling.CallbackHolder
import app.sqlite.SQLiteConnection
import app.survey.data.SurveyedShowDao_Impl
import app.tasks.DelayedRunnable
import app.ui.binding.ContextHolder
import app.ui.binding.PaymentMethodsBinding
import app.pager.ConstantKey
import app.ui.callbacks.MutableStateHolder
import app.ui.text.PlayerState
import app.voucher.event.VoucherAction
import de.galronia.app.R
import de.galronia.app.basket.BasketFragment
import de.galronia.app.basket.model.BasketFragmentState
import de.galronia.app.checkout.old.CheckoutPaymentFragment
import de.galronia.app.checkout.old.OrderSummaryFragment
import de.galronia.app.checkout.old.model.OrderSummaryState
import de.galronia.app.checkout.old.model.PaymentMethodState
import de.galronia.app.data.recents.local.RecentProductsDao_Impl
import de.galronia.app.data.recents.model.RecentProductEntity
import de.galronia.app.data.zenvivel.player.survey.model.SurveyedShowEntity
import de.galronia.app.domain.checkout.model.PaymentMethod
import io.ktor.utils.io.ByteChannel
import io.ktor.utils.io.ByteWriteChannel
import io.ktor.utils.io.close
import kotlin.jvm.internal.Ref

public class ViewActionLambda(
    val kind: Int,
    val ref: Any?,
    val ref1: Any?
) : (Any?) -> Any? {
    /**
     * Builds kind 8: the string becomes ref and the callback becomes ref1, matching the casts in
     * that branch.
     */
    public constructor(orderId: String, callback: (Any?) -> Any) : this(8, orderId, callback)


    override fun invoke(p0: Any?): Any? {
        when (kind) {
            0 -> {
                val it_ = ref as Ref.FloatRef
                val onScrollUpdated_ = ref1 as (Float) -> Unit
                // The float ref accumulates the negated sum of all deltas. Example: element 5 and
                // delta -2 gives 7, which is then passed to the callback.
                it_.element -= p0 as Float
                onScrollUpdated_.invoke(it_.element)
                return Unit
            }

            1 -> {
                // Returns whatever renderState returns, so this branch's result is not fixed to
                // Unit.
                return BasketFragment.renderState(ref as ContextHolder, ref1 as BasketFragment, p0 as BasketFragmentState)
            }

            2 -> {
                val self_ = ref as RecentProductsDao_Impl
                val entity_ = ref1 as RecentProductEntity
                val connection_ = p0 as SQLiteConnection
                // Kinds 2 and 10 share this shape: the DAO's insert adapter binds the captured
                // entity to the supplied connection.
                self_.insertAdapter.bind(connection_, entity_)
                return Unit
            }

            3 -> {
                val this_ = ref as MutableStateHolder<PlayerState>
                val function_ = ref1 as (PlayerState) -> Unit
                val state_ = p0 as PlayerState
                // The holder is updated before the callback runs, so the callback sees the new
                // state in the holder too.
                this_.value = state_
                function_.invoke(state_)
                return Unit
            }

            4 -> {
                val this_ = ref as TextLinkScope
                val key_ = ref1 as (Any?) -> Any?
                val block_ = p0 as ConstantKey?
                this_.annotators.add(key_)
                return TextLinkScope.AnnotatorDisposer(this_, key_)
            }

            5 -> {
                val self_ = ref as CheckoutPaymentFragment
                val binding_ = ref1 as PaymentMethodsBinding
                val checkedId_ = p0 as Int
                val selection_: CheckoutPaymentFragment.PaymentSelection?
                selection_ = when (checkedId_) {
                    // Each known radio button maps to a payment type. Only direct debit and
                    // installments read banking details from their option views.
                    R.id.payPalOption -> CheckoutPaymentFragment.PaymentSelection(type = PaymentMethod.Type.PAYPAL, details = null)
                    R.id.cashOnDeliveryOption -> CheckoutPaymentFragment.PaymentSelection(type = PaymentMethod.Type.CASH_ON_DELIVERY, details = null)
                    R.id.invoiceOption -> CheckoutPaymentFragment.PaymentSelection(type = PaymentMethod.Type.INVOICE, details = null)
                    R.id.directDebitOption -> {
                        val paymentType_ = PaymentMethod.Type.DIRECT_DEBIT
                        CheckoutPaymentFragment.PaymentSelection(type = paymentType_, details = binding_.directDebitOption.bankingDetailsFor(type = paymentType_))
                    }

                    R.id.installmentsOption -> {
                        val paymentType_ = PaymentMethod.Type.INSTALLMENTS_FACTORING
                        CheckoutPaymentFragment.PaymentSelection(type = paymentType_, details = binding_.installmentsOption.bankingDetailsFor(type = paymentType_))
                    }

                    else -> null
                }

                // An unknown checked id gives no selection, so nothing is emitted and no
                // verification is requested.
                if (selection_ == null) {
                    return Unit
                }

                val type_ = selection_.type
                val details_ = selection_.details
                // The Loading state is emitted before the view model is asked to select the method
                // and verify the order.
                self_.checkoutStateViewModel.emitState(PaymentMethodState.Loading)
                self_.getCheckoutViewModel().setSelectedPaymentMethodAndVerifyOrder(type = type_, details = details_)
                return Unit
            }

            6 -> {
                val data_ = ref as OrderSummaryState.Complete
                val self_ = ref1 as OrderSummaryFragment
                val it_ = p0 as View
                if (data_.isPayPalPurchase) {
                    val totalPrice_ = data_.totalPrice
                    // For PayPal purchases only the purchase callback is invoked with the total,
                    // and nothing happens when no callback is set.
                    self_.purchaseCallback?.onPurchase(totalPrice = totalPrice_)
                }

                else {
                    val checkoutViewModel_ = self_.getCheckoutViewModel()
                    val orderSummaryViewModel_ = self_.getOrderSummaryViewModel()
                    val savedOrderId_ = orderSummaryViewModel_.savedOrderId
                    // The saved order id is passed as the voucher code only when it exists and no
                    // voucher failure is recorded. Otherwise it passes null.
                    checkoutViewModel_.placeOrder(trackingToken = null, voucherCode = if (savedOrderId_ == null || orderSummaryViewModel_.voucherFailure != null) null else savedOrderId_)
                }

                return Unit
            }

            7 -> {
                val this_ = ref as ExoPlayer
                val listener_ = ref1 as VideoPlayerListener
                val it_ = p0 as ConstantKey
                this_.addListener(listener_)
                // The listener is added immediately, and the returned disposable keeps both the
                // player and the listener.
                return PlayerDisposable(exoPlayer = this_, listener = listener_)
            }

            8 -> {
                val callback_ = ref1 as (Any?) -> Any?
                val voucherCode_ = ref as String
                val it_ = p0 as String
                // The incoming string is ignored; the action always carries the voucher code
                // captured at creation.
                callback_.invoke(VoucherAction.CodeCopied(voucherCode = voucherCode_))
                return Unit
            }

            9 -> {
                val this_ = ref as ByteWriteChannel
                val cb_ = ref1 as ByteChannel
                val cause_ = p0 as Throwable?
                if (cause_ == null) {
                    return Unit
                }

                // Both channels are closed with the same cause.
                this_.close(cause_)
                cb_.close(cause_)
                return Unit
            }

            10 -> {
                val self_ = ref as SurveyedShowDao_Impl
                val entity_ = ref1 as SurveyedShowEntity
                val connection_ = p0 as SQLiteConnection
                self_.insertAdapter.bind(connection_, entity_)
                return Unit
            }

            else -> {
                val this_ = ref as CallbackHolder
                val runnable_ = ref1 as DelayedRunnable
                val it_ = p0 as Throwable?
                this_.handler.removeCallbacks(runnable_)
                return Unit
            }
        }
    }
}
