package payment

import android.content.Context

/** Gives the placed-order mapper the context its payment names are read from. Used by PlacedOrderToPlacedOrderUiModelMapper. */
class PaymentMethodTypeToLocalizedPaymentNameMapper(val context: Context)
