/*
 * Builds a PlacedOrderUiModel from a PlacedOrder. Item lists and addresses go through injected
 * mappers, and four amounts are formatted with the order's currency code. The payment name and tax
 * text come from Android string resources. formattedWithOrThrow is the shared step that turns a
 * failed price format into an exception, so the whole mapping fails instead of returning a partial
 * model.
 */
package de.galronia.app.checkout.old.mapper

import android.content.Context
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.R
import de.galronia.app.checkout.old.model.PlacedOrderUiModel
import de.galronia.app.common.mapper.checkout.OrderItemToOrderItemUiModelMapper
import de.galronia.app.common.mapper.price.PriceMapper.PriceAndCurrencyCodeToFormattedPriceMapper
import de.galronia.app.domain.checkout.model.PaymentMethod
import de.galronia.app.domain.checkout.model.PlacedOrder
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineDispatcher
import payment.PaymentMethodTypeToLocalizedPaymentNameMapper

class PlacedOrderToPlacedOrderUiModelMapper(
    private val context: Context,
    private val addressToAddressUiModelMapper: AddressToAddressUiModelMapper,
    private val orderItemToOrderItemUiModelMapper: OrderItemToOrderItemUiModelMapper,
    private val paymentMethodTypeToLocalizedPaymentNameMapper: PaymentMethodTypeToLocalizedPaymentNameMapper,
    private val priceAndCurrencyCodeToFormattedPriceMapper: PriceAndCurrencyCodeToFormattedPriceMapper,
    defaultDispatcher: CoroutineDispatcher
): BaseMapper<PlacedOrder, PlacedOrderUiModel>(defaultDispatcher) {

    /**
     * The formatter may return null, and requireNotNull then throws IllegalArgumentException. For
     * example, 19.99 with "EUR" formatting to null fails as "Cannot format price 19.99 with
     * currency code EUR".
     */
    private suspend fun Double.formattedWithOrThrow(currencyCode: String): String {
        val price = priceAndCurrencyCodeToFormattedPriceMapper.formatPriceAndCurrencyCode(this, currencyCode)
        requireNotNull(price) {
            "Cannot format price $this with currency code $currencyCode"
        }
        return price
    }

    /**
     * run lets the order's properties be read without qualification. customerNumber is filled with
     * an empty string, not a value from the order.
     */
    override suspend fun mapItem(item: PlacedOrder) = item.run {
        // Both addresses use the shared address mapper, so an unsupported address subtype throws
        // here. totalPrice, itemSumPrice, shippingCost and totalDiscount each pass through
        // formattedWithOrThrow, so any one of them failing aborts the model.
        PlacedOrderUiModel(
            id = id,
            firstName = customerInfo.firstName,
            emailAddress = customerInfo.emailAddress,
            customerNumber = "",
            purchasedItems = orderItemToOrderItemUiModelMapper.mapIterable(purchasedItems).toImmutableList(),
            invoiceAddress = addressToAddressUiModelMapper.map(invoiceAddress),
            deliveryAddress = addressToAddressUiModelMapper.map(deliveryAddress),
            paymentMethodType = paymentMethodTypeToLocalizedPaymentNameMapper.context.getString(
                // Localized display name, selected by the payment method type's ordinal
                when (paymentMethodType.ordinal) {
                    // This table depends on the declaration order of PaymentMethod.Type.
                    // Reordering or inserting constants changes the name shown, and an ordinal of
                    // 5 or more throws NoWhenBranchMatchedException.
                    0 -> R.string.payment_method_invoice
                    1 -> R.string.payment_method_sepa_direct_debit
                    2 -> R.string.payment_method_installments
                    3 -> R.string.payment_method_pay_pal
                    4 -> R.string.payment_method_cash_on_delivery
                    else -> throw NoWhenBranchMatchedException()
                }
            ),
            currencyCode = currencyCode,
            deliveryMethod = deliveryMethod,
            totalPrice = totalPrice.formattedWithOrThrow(currencyCode),
            itemSumPrice = itemSumPrice.formattedWithOrThrow(currencyCode),
            shippingCost = shippingCost.formattedWithOrThrow(currencyCode),
            totalDiscount = totalDiscount.formattedWithOrThrow(currencyCode),
            taxText = context.getString(
                when (paymentMethodType) {
                    // Here the type is compared by enum value, not ordinal. Only INVOICE gets the
                    // invoice-specific tax text, and every other type uses order_including_tax.
                    PaymentMethod.Type.INVOICE -> R.string.invoice_order_including_tax
                    else -> R.string.order_including_tax
                }
            )
        )
    }
}
