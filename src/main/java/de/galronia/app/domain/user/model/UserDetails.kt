/*
 * Groups a user's personal information with optional invoice and delivery addresses and a required
 * preferred payment method type. The invoice address accepts only the postal Address variant,
 * while the delivery address accepts any Address.
 */
package de.galronia.app.domain.user.model

import de.galronia.app.domain.checkout.model.PaymentMethod
import de.galronia.app.domain.common.model.Address
import de.galronia.app.domain.common.model.Salutation
import java.util.Date

/**
 * Encapsulates invoice and delivery [Address]es and the
 * [preferred payment][PaymentMethod] [Type][PaymentMethod.Type].
 */
data class UserDetails(
    val personalInformation: PersonalInformation,
    val invoiceAddress: Address.Postal?,
    val deliveryAddress: Address?,
    val preferredPaymentMethodType: PaymentMethod.Type,
) {
    /**
     * Date of birth, email and phone may be null; the other fields are required.
     */
    data class PersonalInformation(
        val firstName: String,
        val lastName: String,
        val salutation: Salutation,
        val customerNumber: String,
        val dateOfBirth: Date?,
        val email: String?,
        val phoneNumber: String?,
    )
}
