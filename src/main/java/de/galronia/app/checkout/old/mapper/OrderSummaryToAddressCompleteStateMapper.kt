/*
 * Builds a complete address state for the older checkout model from an order summary and two
 * switches. mapItem wraps the invoice, delivery and available addresses as UserAddress values,
 * then converts invoice, delivery and each available address in that order through the injected
 * UserAddressMapper. A failed conversion is logged and rethrown, so one bad address fails the
 * whole state.
 */
package de.galronia.app.checkout.old.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.checkout.old.model.AddressState
import de.galronia.app.checkout.old.model.UserAddress
import de.galronia.app.domain.checkout.model.OrderSummary
import de.galronia.app.model.DeliveryAddress
import kotlinx.coroutines.CoroutineDispatcher
import logging.Logger
import app.checkout.mapper.UserAddressMapper
import kotlinx.coroutines.ensureActive
import kotlin.coroutines.coroutineContext
import java.util.concurrent.CancellationException

class OrderSummaryToAddressCompleteStateMapper constructor(
    private val userAddressMapper: UserAddressMapper,
    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<OrderSummaryToAddressCompleteStateMapper.OrderSummaryWrapper, AddressState.Complete>(
    defaultDispatcher
) {
    override suspend fun mapItem(input: OrderSummaryWrapper): AddressState.Complete {
        val invoiceAddress = input.orderSummary.invoiceAddress
        val deliveryAddress = input.orderSummary.deliveryAddress
        // Uses equals on the two addresses; when equal, the invoice address fills both sides with
        // flags (true, true), otherwise invoice gets (true, false) and delivery (false, true).
        val pair = if (invoiceAddress == deliveryAddress) {
            Pair(
                UserAddress(invoiceAddress, true, true),
                UserAddress(invoiceAddress, true, true)
            )
        } else {
            Pair(
                UserAddress(invoiceAddress, true, false),
                UserAddress(deliveryAddress, false, true)
            )
        }
        val userInvoiceAddress = pair.first
        val userDeliveryAddress = pair.second
        val oldInvoiceAddress = toOldAddress(userInvoiceAddress)
        val oldDeliveryAddress = toOldAddress(userDeliveryAddress)
        val oldAvailableAddressComponents = toLegacyAvailableAddresses(input)
        // The last argument is inverted, so enabling address modification passes false.
        return AddressState.Complete(
            oldInvoiceAddress,
            oldDeliveryAddress,
            oldAvailableAddressComponents,
            input.isCreateAddressEnabled,
            !input.isAddressModificationEnabled
        )
    }

    /**
     * Every available address gets flags (false, false) and keeps list order; an empty list yields
     * an empty result.
     */
    private suspend fun toLegacyAvailableAddresses(input: OrderSummaryWrapper): List<DeliveryAddress> {
        return input.orderSummary.availableAddresses
            .map { UserAddress(it, false, false) }
            .map { userAddress -> toOldAddress(userAddress) }
    }

    private suspend fun toOldAddress(userAddress: UserAddress): DeliveryAddress {
        // A cancellation is only swallowed if the coroutine itself is still active
        val result: Result<DeliveryAddress> = try {
            Result.success(userAddressMapper.map(userAddress))
        } catch (e: Throwable) {
            if (e is CancellationException) {
                // ensureActive throws if this coroutine's job is already cancelled, so a cancelled
                // caller exits before the log call below.
                coroutineContext.ensureActive()
            }
            Result.failure(e)
        }
        // getOrThrow rethrows the caught exception after logging, so a mapping failure still
        // reaches mapItem's caller.
        return result.onFailure {
            if (it is CancellationException) {
                coroutineContext.ensureActive()
            }
            Logger.e(it, "Couldn't map address: $userAddress")
        }.also {
            if (it.exceptionOrNull() is CancellationException) {
                coroutineContext.ensureActive()
            }
        }.getOrThrow()
    }

    /**
     * Carries the summary plus both switches as the single input that BaseMapper passes to
     * mapItem.
     */
    data class OrderSummaryWrapper(
        val orderSummary: OrderSummary,
        val isCreateAddressEnabled: Boolean,
        val isAddressModificationEnabled: Boolean
    )
}
