/*
 * Resolves a payment method type to its UI resources by searching the resource enum's entries.
 */
package paymentmethod

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.checkout.model.PaymentMethodUiResources
import de.galronia.app.domain.checkout.model.PaymentMethod
import kotlinx.coroutines.CoroutineDispatcher

/** A payment type's option resources (used by OrderSummaryToPaymentMethodCompleteMapper). */
class PaymentMethodTypeToPaymentMethodUiResourcesMapper(defaultDispatcher: CoroutineDispatcher) :
    BaseMapper<PaymentMethod.Type, PaymentMethodUiResources>(defaultDispatcher) {

    /**
     * first throws NoSuchElementException when no entry has this type, so every PaymentMethod.Type
     * needs a matching entry; if two entries share a type, the earlier declared one wins.
     */
    override suspend fun mapItem(item: PaymentMethod.Type): PaymentMethodUiResources =
        PaymentMethodUiResources.entries.first { it.type == item }
}
