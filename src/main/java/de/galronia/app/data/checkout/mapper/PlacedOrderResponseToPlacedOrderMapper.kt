/*
 * Builds a domain PlacedOrder from a placed-order response and a base URL. The payment method and
 * salutations are parsed from enum names. The order items are mapped together with the base URL.
 * The invoice address comes from the customer record, and the delivery address becomes either a
 * postal or a pack-station address. Any parse failure or unrecognised address shape throws instead
 * of returning a partial order.
 */
package de.galronia.app.data.checkout.mapper

import de.galronia.app.data.checkout.model.PlacedOrderResponse
import de.galronia.app.domain.checkout.model.CustomerInfo
import de.galronia.app.domain.checkout.model.PaymentMethod
import de.galronia.app.domain.checkout.model.PlacedOrder
import de.galronia.app.domain.checkout.model.Voucher
import de.galronia.app.domain.common.model.Address
import de.galronia.app.domain.common.model.Salutation
import de.galronia.app.domain.zenvivel.voucher.model.VoucherType
import app.checkout.mapping.CustomerInfoMapper
import app.checkout.mapping.InvoiceAddressMapper
import app.checkout.mapping.PlacedOrderAddressResponseToAddressMapper
import de.galronia.app.data.checkout.mapper.CheckoutOrderItemMapper

class PlacedOrderResponseToPlacedOrderMapper(
    private val customerInfoMapper: CustomerInfoMapper,
    private val invoiceAddressMapper: InvoiceAddressMapper,
    private val baseUrlAndOrderItemResponseToOrderItemMapper: CheckoutOrderItemMapper,
    private val placedOrderAddressResponseToAddressMapper: PlacedOrderAddressResponseToAddressMapper
) {

    suspend fun map(baseUrl: String, placedOrderResponse: PlacedOrderResponse): PlacedOrder {

        // valueOf needs the exact constant name and throws IllegalArgumentException otherwise, so
        // an unknown payment method fails the whole mapping; the Salutation.valueOf calls below
        // behave the same.
        val paymentMethodType = PaymentMethod.Type.valueOf(placedOrderResponse.paymentMethod)
        val orderId = placedOrderResponse.id
        val customerResponse = placedOrderResponse.customer

        // Customer info takes only the first name and email.
        val customerInfo = CustomerInfo(customerResponse.firstName, customerResponse.email)
        val orderItems =
            baseUrlAndOrderItemResponseToOrderItemMapper.mapItemsWithBaseUrl(baseUrl, placedOrderResponse.items)
        // The invoice address is always postal and is filled from the customer record, never from
        // the delivery address.
        val invoiceAddress = Address.Postal(
            street = customerResponse.street,
            streetNumber = customerResponse.streetNumber,
            salutation = Salutation.valueOf(customerResponse.salutation),
            firstName = customerResponse.firstName,
            lastName = customerResponse.lastName,
            zipCode = customerResponse.zipCode,
            city = customerResponse.city,
            countryCode = customerResponse.countryCode,
            addressAddition = customerResponse.addition
        )

        val addressResponse = placedOrderResponse.deliveryAddress
        // A delivery address is either a street address or a pack station, never a mix of both
        val deliveryAddress: Address = when {
            // Postal case: both street fields are set and both pack-station fields are null; the
            // requireNotNull calls restate what this condition already checked.
            addressResponse.streetName != null && addressResponse.streetNumber != null &&
                addressResponse.packStation == null && addressResponse.postNumber == null ->
                Address.Postal(
                    street = requireNotNull(addressResponse.streetName),
                    streetNumber = requireNotNull(addressResponse.streetNumber),
                    salutation = Salutation.valueOf(addressResponse.salutation),
                    firstName = addressResponse.firstName,
                    lastName = addressResponse.lastName,
                    zipCode = addressResponse.zipCode,
                    city = addressResponse.city,
                    countryCode = addressResponse.countryCode,
                    addressAddition = addressResponse.addition
                )

            // Pack-station case mirrors the postal one, with the third argument null and the last
            // false. Any other mix, such as a street name with a post number or all four fields
            // null, reaches the else branch and throws.
            addressResponse.packStation != null && addressResponse.postNumber != null &&
                addressResponse.streetName == null && addressResponse.streetNumber == null ->
                Address.PackStation(
                    requireNotNull(addressResponse.packStation),
                    requireNotNull(addressResponse.postNumber),
                    null,
                    Salutation.valueOf(addressResponse.salutation),
                    addressResponse.firstName,
                    addressResponse.lastName,
                    addressResponse.zipCode,
                    addressResponse.city,
                    addressResponse.countryCode,
                    false
                )

            else -> throw IllegalArgumentException("Unknown type of address: $addressResponse")
        }

        val currencyCode = placedOrderResponse.currencyCode
        val salesOffice = placedOrderResponse.salesOffice
        val deliveryMethod = placedOrderResponse.deliveryMethod
        val deliveryCosts = placedOrderResponse.deliveryPrice
        val totalProductPrice = placedOrderResponse.totalProductPrice
        // For installment factoring the payment's own total wins when present, e.g. payment.total
        // 105.0 over totalPrice 100.0; if it is null, or for any other method, totalPrice is used.
        val totalPrice = if (paymentMethodType == PaymentMethod.Type.INSTALLMENTS_FACTORING) {
            placedOrderResponse.payment.total ?: placedOrderResponse.totalPrice
        } else placedOrderResponse.totalPrice
        val totalSavings = placedOrderResponse.totalSavings
        val voucherResponse = placedOrderResponse.voucher
        // A missing voucher stays null; otherwise VoucherType.fromType converts the raw type.
        val voucher = voucherResponse?.let {
            Voucher(
                voucherCode = it.code,
                voucherValue = it.value,
                voucherType = VoucherType.fromType(it.type)
            )
        }

        // Arguments are positional, so their order must match the PlacedOrder constructor;
        // totalPrice comes before totalProductPrice and deliveryCosts.
        return PlacedOrder(
            orderId,
            customerInfo,
            orderItems,
            invoiceAddress,
            deliveryAddress,
            paymentMethodType,
            currencyCode,
            salesOffice,
            deliveryMethod,
            totalPrice,
            totalProductPrice,
            deliveryCosts,
            totalSavings,
            voucher
        )
    }

}
