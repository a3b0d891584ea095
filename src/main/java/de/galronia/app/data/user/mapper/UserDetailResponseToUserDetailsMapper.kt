/*
 * Turns a user detail response into a UserDetails domain model, with the work running on the
 * dispatcher handed to BaseMapper. mapItem builds the invoice address from flat response fields
 * first, because the delivery address depends on it. It then adds the personal information and the
 * preferred payment method type. A failure in the invoice address becomes null, and a failure in
 * the payment method becomes INVOICE, but cancellation of the running coroutine still propagates.
 */
package de.galronia.app.data.user.mapper

import app.address.mapper.AddressResponseMapper
import app.data.date.DateParsingMapper.FallbackDateParser
import app.mapper3.DefaultDispatcher
import checkout.payment.DefaultPaymentMethods
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.user.model.response.UserDetailResponse
import de.galronia.app.domain.checkout.model.PaymentMethod
import de.galronia.app.domain.common.model.Address
import de.galronia.app.domain.common.model.Salutation
import de.galronia.app.domain.user.model.UserDetails
import de.galronia.app.domain.util.LogUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.ensureActive
import kotlin.coroutines.coroutineContext

class UserDetailResponseToUserDetailsMapper(
    val addressResponseToAddressMapper: AddressResponseMapper,
    val dateOfBirthStringToDateMapper: FallbackDateParser,
    val paymentMethodTypeValidator: DefaultPaymentMethods,
    defaultDispatcher: DefaultDispatcher,
) : BaseMapper<UserDetailResponse, UserDetails>(defaultDispatcher) {

    override suspend fun mapItem(response: UserDetailResponse): UserDetails {
        // A missing required field (requireNotNull) or an unknown salutation name (valueOf)
        // throws, which leaves the whole invoice address null instead of failing the mapping.
        val invoiceAddress = try {
            Address.Postal(
                id = response.invoiceAddressId,
                firstName = response.invoiceAddressFirstName,
                lastName = response.invoiceAddressLastName,
                street = requireNotNull(response.invoiceAddressStreetName),
                streetNumber = requireNotNull(response.invoiceAddressStreetNumber),
                zipCode = requireNotNull(response.invoiceAddressZipCode),
                city = requireNotNull(response.invoiceAddressCity),
                countryCode = requireNotNull(response.invoiceAddressCountryCode),
                salutation = Salutation.valueOf(response.invoiceAddressSalutation),
                addressAddition = response.addition,
            )
        } catch(e: Throwable) {
            // ensureActive rethrows only when this coroutine's own job is cancelled; any other
            // CancellationException is swallowed like an ordinary failure.
            if (e is CancellationException) coroutineContext.ensureActive()
            null
        }

        // Without an invoice address there is no delivery address, even if the response carries a
        // default delivery address.
        val deliveryAddress: Address? = invoiceAddress?.let{ response.extractDefaultDeliveryAddress(it) }

        // Salutation.valueOf here is not caught, so an unknown salutation escapes mapItem even
        // though the invoice address step tolerates it.
        val personalInformation = response.toPersonalInformation()
        val paymentMethod = toPaymentType(response.preferredPaymentMethod)

        return UserDetails(
            personalInformation = personalInformation,
            invoiceAddress = invoiceAddress,
            deliveryAddress = deliveryAddress,
            preferredPaymentMethodType = paymentMethod,
        )
    }

    /**
     * Names and salutation come from the invoice-address fields, and a null dateOfBirth stays null
     * without calling the date parser.
     */
    suspend fun UserDetailResponse.toPersonalInformation(): UserDetails.PersonalInformation =
        UserDetails.PersonalInformation(
            customerNumber = this.customerNumber,
            dateOfBirth = this.dateOfBirth?.let { dateOfBirthStringToDateMapper.map(it) },
            email = this.email,
            phoneNumber = this.phoneNumber,
            firstName = this.invoiceAddressFirstName,
            lastName = this.invoiceAddressLastName,
            salutation = Salutation.valueOf(this.invoiceAddressSalutation),
        )

    /**
     * Falls back to the invoice address when the response has no default delivery address.
     */
    suspend fun UserDetailResponse.extractDefaultDeliveryAddress(
        invoiceAddress: Address.Postal
    ): Address? =
        defaultDeliveryAddressResponse?.let {
            addressResponseToAddressMapper.map(it)
        } ?: invoiceAddress

    // Falls back to invoice payment when the preferred method is missing or unsupported.
    suspend fun toPaymentType(preferredPaymentMethodStr: String?): PaymentMethod.Type = try {
        // Throwing on null sends a missing value through the same catch, logging and fallback as a
        // bad value.
        preferredPaymentMethodStr?:throw IllegalArgumentException("User has no preferred payment method")
        val preferredPaymentMethod = PaymentMethod.Type.fromString(preferredPaymentMethodStr)
        // A type that parses but is not in the validator's paymentMethods throws, so it also ends
        // up as INVOICE.
        preferredPaymentMethod.takeIf { it in paymentMethodTypeValidator.paymentMethods }
            ?: throw IllegalArgumentException("User has unsupported payment method with type: $preferredPaymentMethodStr")
    } catch(e: Throwable) {
        if (e is CancellationException) coroutineContext.ensureActive()

        val logMessage = "Couldn't convert $preferredPaymentMethodStr into a payment type "
        LogUtils.logError(e, logMessage, UserDetailResponseToUserDetailsMapper::class)

        // Every caught failure ends here, whether a null string, an unparsable string or an
        // unsupported type.
        PaymentMethod.Type.INVOICE
    }
}
