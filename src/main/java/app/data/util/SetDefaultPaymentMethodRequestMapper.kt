/*
 * Builds the request that sets the default payment method from a payment method type. The request
 * carries only the type's name as its paymentMethod field.
 */
package app.data.util

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.payment.model.request.SetDefaultPaymentMethodRequest
import de.galronia.app.domain.checkout.model.PaymentMethod
import kotlinx.coroutines.CoroutineDispatcher

class SetDefaultPaymentMethodRequestMapper constructor(
    dispatcher: CoroutineDispatcher
) : BaseMapper<PaymentMethod.Type, SetDefaultPaymentMethodRequest>(dispatcher)  {
    override suspend fun mapItem(item: PaymentMethod.Type): SetDefaultPaymentMethodRequest {
        return item.let {
            SetDefaultPaymentMethodRequest(paymentMethod = it.name)
        }
    }

}
