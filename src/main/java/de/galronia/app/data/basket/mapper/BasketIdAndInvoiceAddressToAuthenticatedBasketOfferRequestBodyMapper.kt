/*
 * Builds the authenticated basket offer request body from a basket id and a postal invoice
 * address, handing the address conversion to the injected address mapper. The converted address
 * must come back as the postal request type, or the mapping fails. Failures are logged with the
 * input and then rethrown, except when the running coroutine has itself been cancelled.
 */
package de.galronia.app.data.basket.mapper

import app.checkout.mapping.AddressRequestMapper
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.basket.remote.model.BasketOfferRequestBody
import de.galronia.app.data.checkout.model.AddressRequestBody
import de.galronia.app.domain.common.model.Address
import app.mapper3.DefaultDispatcher
import kotlinx.coroutines.ensureActive
import logging.Logger2
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.coroutineContext

class BasketIdAndInvoiceAddressToAuthenticatedBasketOfferRequestBodyMapper(
    private val addressToAddressRequestBodyMapper: AddressRequestMapper,
    defaultDispatcher: DefaultDispatcher
) : BaseMapper<BasketIdAndInvoiceAddressToAuthenticatedBasketOfferRequestBodyMapper.BasketIdAndInvoiceAddress, BasketOfferRequestBody.Authenticated>(defaultDispatcher) {

    override suspend fun mapItem(entity: BasketIdAndInvoiceAddress): BasketOfferRequestBody.Authenticated =
        try {
            val addressRequestBody = addressToAddressRequestBodyMapper.map(entity.invoiceAddress)
            // require throws IllegalArgumentException when the mapper returns a non-postal body,
            // so the catch below logs it and rethrows it to the caller.
            require(addressRequestBody is AddressRequestBody.Postal) {
                "$addressRequestBody is not ${AddressRequestBody.Postal::class.simpleName}"
            }
            BasketOfferRequestBody.Authenticated(
                basketId = entity.basketId,
                invoiceAddress = addressRequestBody
            )
        } catch (t: Throwable) {
            // A cancelled coroutine propagates its cancellation instead of logging the failure
            if (t is CancellationException) coroutineContext.ensureActive()
            Logger2.e(t, "Could not map $entity to ${BasketOfferRequestBody.Authenticated::class.simpleName}")
            throw t
        }

    /**
     * Input pair bundling the basket id with the invoice address for that basket.
     */
    data class BasketIdAndInvoiceAddress(
        val basketId: String,
        val invoiceAddress: Address.Postal,
    )
}
