/*
 * Maps one payment option from the verify-order response to the domain PaymentOption, copying its
 * enabled flag and disabled reason.
 */
package app.checkout.mapping

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.checkout.model.VerifyOrderResponse
import de.galronia.app.domain.checkout.model.PaymentMethod
import de.galronia.app.domain.checkout.model.PaymentOption
import kotlinx.coroutines.CoroutineDispatcher

class PaymentOptionMapper(
    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<VerifyOrderResponse.PaymentOption, PaymentOption>(defaultDispatcher) {

    override suspend fun mapItem(item: VerifyOrderResponse.PaymentOption): PaymentOption {
        return PaymentOption(
            paymentType = PaymentMethod.Type.valueOf(item.method),
            isEnabled = item.isEnabled,
            disabledReason = item.disabledReason
        )
    }
}
