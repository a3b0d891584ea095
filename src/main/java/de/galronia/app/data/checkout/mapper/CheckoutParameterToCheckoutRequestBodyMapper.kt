/*
 * Turns domain checkout parameters into request bodies for placing or verifying an order. The
 * abstract base binds each subclass to an AddressRequestMapper and shares an extension that maps
 * an invoice address and insists the result is postal. PlaceOrder adds a sales office chosen from
 * the device type. VerifyOder takes its parameter paired with an optional early-credit-check page
 * source and maps only the fields that are present. Both override mapItem from BaseMapper, which
 * is built with the dispatcher each subclass passes up.
 */
package de.galronia.app.data.checkout.mapper

import app.consent3.DeviceInfo
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.checkout.model.AddressRequestBody
import de.galronia.app.data.checkout.model.CheckoutRequestBody
import de.galronia.app.data.checkout.model.EarlyCreditCheckPageSource
import de.galronia.app.data.checkout.model.SalesOffice
import de.galronia.app.data.checkout.model.VoucherRequestBody
import de.galronia.app.domain.checkout.model.CheckoutParameter
import de.galronia.app.domain.common.model.Address
import app.mapper3.DefaultDispatcher
import logging.Logger
import app.checkout.mapping.AddressRequestMapper
import app.checkout.mapping.PaymentMethodRequestMapper
import kotlin.NoWhenBranchMatchedException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import java.util.concurrent.CancellationException

abstract class CheckoutParameterToCheckoutRequestBodyMapper<T : Any, R : CheckoutRequestBody>(
    defaultDispatcher: DefaultDispatcher,
) : BaseMapper<T, R>(defaultDispatcher) {

    /**
     * Each subclass supplies this through its constructor, and both the postal extension and the
     * delivery-address mapping go through it.
     */
    abstract val addressMapper: AddressRequestMapper

    // Maps the address and requires a postal request body; failures are logged and rethrown.
    suspend fun Address.Postal.toRequestBody(): AddressRequestBody.Postal {
        return try {
            // The mapper may return any AddressRequestBody subtype, and the safe cast with the
            // elvis turns anything other than Postal into an IllegalArgumentException.
            val body = addressMapper.map(this)
            (body as? AddressRequestBody.Postal)
                ?: throw IllegalArgumentException("$body is not a Postal address request body")
        } catch (e: Throwable) {
            // ensureActive throws if the calling coroutine's job is cancelled, so a real
            // cancellation leaves unlogged, while a CancellationException raised with the job
            // still active falls through and is logged like any other failure.
            if (e is CancellationException) coroutineContext.ensureActive()

            Logger.e(e, "Could not map $this to ${AddressRequestBody.Postal::class.simpleName}")
            // Rethrowing the same throwable makes the whole mapItem call fail instead of yielding
            // a body without an invoice address.
            throw e
        }
    }

    class PlaceOrder(
        override val addressMapper: AddressRequestMapper,
        private val paymentMethodMapper: PaymentMethodRequestMapper,
        private val appInfoProvider: DeviceInfo,
        defaultDispatcher: DefaultDispatcher
    ) :
        CheckoutParameterToCheckoutRequestBodyMapper<CheckoutParameter.PlaceOrder, CheckoutRequestBody.PlaceOrder>(
            defaultDispatcher
        ) {

        /**
         * A device type whose ordinal is 2 or higher makes this throw NoWhenBranchMatchedException
         * before any address is mapped.
         */
        override suspend fun mapItem(item: CheckoutParameter.PlaceOrder): CheckoutRequestBody.PlaceOrder {
            // The first device type is served by the phone office, the second by the tablet office
            val salesOffice = when (appInfoProvider.getDeviceType().ordinal) {
                0 -> SalesOffice.PHONE
                1 -> SalesOffice.TABLET
                else -> throw NoWhenBranchMatchedException()
            }
            // The invoice address must map to a postal body or the call throws, while the delivery
            // address is accepted as any address type, and the voucher is wrapped only when a code
            // is present and is otherwise null.
            return CheckoutRequestBody.PlaceOrder(
                basketId = item.basketId,
                salesOffice = salesOffice.value,
                invoiceAddress = item.invoiceAddress.toRequestBody(),
                deliveryAddress = addressMapper.map(item.deliveryAddress),
                voucher = item.voucherCode?.let(::VoucherRequestBody),
                paymentMethod = paymentMethodMapper.map(item.paymentMethod),
            )
        }
    }

    class VerifyOder(
        override val addressMapper: AddressRequestMapper,
        private val paymentMethodMapper: PaymentMethodRequestMapper,
        defaultDispatcher: DefaultDispatcher
    ) :
        CheckoutParameterToCheckoutRequestBodyMapper<VerifyOder.VerifyOrderParameterAndEarlyCreditCheckPageSource, CheckoutRequestBody.VerifyOrder>(
            defaultDispatcher = defaultDispatcher
        ) {

        /**
         * Bundles the verify parameter with an optional page source so both fit the single input
         * type the base mapper takes.
         */
        data class VerifyOrderParameterAndEarlyCreditCheckPageSource(
            val verifyOrderParameter: CheckoutParameter.VerifyOrder,
            val earlyCreditCheckPageSource: EarlyCreditCheckPageSource?
        )

        override suspend fun mapItem(item: VerifyOrderParameterAndEarlyCreditCheckPageSource): CheckoutRequestBody.VerifyOrder {
            val parameter = item.verifyOrderParameter
            /**
             * Every field except basketId becomes null when its source is absent, a present
             * invoice address must still map to a postal body, and the page source is sent as its
             * name string.
             */
            return CheckoutRequestBody.VerifyOrder(
                basketId = parameter.basketId,
                invoiceAddress = item.verifyOrderParameter.invoiceAddress?.toRequestBody(),
                deliveryAddress = parameter.deliveryAddress?.let { addressMapper.map(it) },
                voucher = parameter.voucherCode?.let(::VoucherRequestBody),
                paymentMethod = parameter.paymentMethod?.let { paymentMethodMapper.map(it) },
                earlyCreditCheckPageSource = item.earlyCreditCheckPageSource?.name
            )
        }
    }
}
