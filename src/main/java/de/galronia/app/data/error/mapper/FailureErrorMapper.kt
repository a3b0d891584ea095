/*
 * Each mapper here recognises one failure key and turns a failure response body carrying a key and
 * a detail text into a typed domain error. FailureErrorMapper fixes which body type is handled and
 * how its key is compared, so each nested subclass supplies only a path and a toError that builds
 * one domain error, usually wrapping the body's detail unchanged. The Gson instance and dispatcher
 * are not used in this file; every mapper just passes them to BaseErrorBodyMapper. One nested
 * mapper extends OrderFailureErrorMapper instead, so it handles the order failure body type rather
 * than KeyDetailFailureResponseBody.
 */
package de.galronia.app.data.error.mapper

import app.error.mapper2.BaseErrorBodyMapper
import de.galronia.app.data.common.failure.model.KeyDetailFailureResponseBody
import de.galronia.app.data.common.failure.model.KeyDetailOrderFailureResponseBody
import de.galronia.app.domain.error.AddressError
import de.galronia.app.domain.error.Error
import de.galronia.app.domain.error.InvalidBillingAddressError
import de.galronia.app.domain.error.PasswordError
import de.galronia.app.domain.error.PaymentMethodError
import de.galronia.app.domain.error.RegistrationError
import de.galronia.app.domain.error.SessionFailure
import app.mapper3.DefaultDispatcher
import com.google.gson.Gson
import kotlin.reflect.KClass

/** Maps a [KeyDetailFailureResponseBody] whose key equals [path] (ignoring case) to a domain error. */
abstract class FailureErrorMapper<ResultingError : Error>(
    gsonInstance: Gson,
    defaultDispatcher: DefaultDispatcher
) : BaseErrorBodyMapper<KeyDetailFailureResponseBody, ResultingError>(gsonInstance, defaultDispatcher) {
    /**
     * Final, so no subclass of FailureErrorMapper can change the body class it declares; matches
     * and toError in this hierarchy are typed to KeyDetailFailureResponseBody.
     */
    final override val errorType: KClass<KeyDetailFailureResponseBody>
        get() = KeyDetailFailureResponseBody::class

    /**
     * The whole key must equal path apart from letter case, so "/DPL/CS/ERRORS/FORBIDDEN" matches
     * ForbiddenMapper, while a trailing slash or a shorter prefix does not; Kotlin's String.equals
     * returns false for a null argument, so a missing key matches no mapper.
     */
    final override fun matches(errorBody: KeyDetailFailureResponseBody): Boolean = path.equals(errorBody.key, ignoreCase = true)

    /**
     * Full key string compared by matches; each subclass sets it once as a constant, and two
     * mappers given the same path would both match the same body.
     */
    abstract val path: String

    /**
     * Every nested mapper passes Error as ResultingError, while its toError return type is
     * inferred as the narrower error class it builds, such as SessionFailure.LoginDisabled here.
     */
    class LoginDisabledMapper(
        gsonInstance: Gson,
        defaultDispatcher: DefaultDispatcher
    ) : FailureErrorMapper<Error>(gsonInstance, defaultDispatcher) {
        override val path: String = "/dpl/cs/errors/login_disabled"
        /**
         * The detail text is passed through as is; no check for null or empty detail happens here.
         */
        override fun toError(errorBody: KeyDetailFailureResponseBody) = SessionFailure.LoginDisabled(errorBody.detail)
    }

    class LoginNotAllowedHelloUserMapper(
        gsonInstance: Gson,
        defaultDispatcher: DefaultDispatcher
    ) : FailureErrorMapper<Error>(gsonInstance, defaultDispatcher) {
        override val path: String = "/dpl/cs/errors/login_not_allowed_for_hello_user"
        /**
         * Same key shape as LoginDisabledMapper; only the path and the SessionFailure subtype
         * differ.
         */
        override fun toError(errorBody: KeyDetailFailureResponseBody) = SessionFailure.LoginNotAllowedForHelloUser(errorBody.detail)
    }

    class LoginNotAllowedMobileShopMapper(
        gsonInstance: Gson,
        defaultDispatcher: DefaultDispatcher
    ) : FailureErrorMapper<Error>(gsonInstance, defaultDispatcher) {
        override val path: String = "/dpl/cs/errors/login_not_allowed_for_mobile_shop"
        override fun toError(errorBody: KeyDetailFailureResponseBody) = SessionFailure.LoginNotAllowedForMobile(errorBody.detail)
    }

    class NoCredentialsMapper(
        gsonInstance: Gson,
        defaultDispatcher: DefaultDispatcher
    ) : FailureErrorMapper<Error>(gsonInstance, defaultDispatcher) {
        override val path: String = "/dpl/cs/errors/no_credentials"
        override fun toError(errorBody: KeyDetailFailureResponseBody) = SessionFailure.NoCredentials(errorBody.detail)
    }

    class CustomerNotFoundMapper(
        gsonInstance: Gson,
        defaultDispatcher: DefaultDispatcher
    ) : FailureErrorMapper<Error>(gsonInstance, defaultDispatcher) {
        override val path: String = "/dpl/cs/errors/customer_not_found"
        override fun toError(errorBody: KeyDetailFailureResponseBody) = SessionFailure.NonExistingCustomer(errorBody.detail)
    }

    class ForbiddenMapper(
        gsonInstance: Gson,
        defaultDispatcher: DefaultDispatcher
    ) : FailureErrorMapper<Error>(gsonInstance, defaultDispatcher) {
        override val path: String = "/dpl/cs/errors/forbidden"
        override fun toError(errorBody: KeyDetailFailureResponseBody) = SessionFailure.Forbidden(errorBody.detail)
    }

    class WrongPasswordMapper(
        gsonInstance: Gson,
        defaultDispatcher: DefaultDispatcher
    ) : FailureErrorMapper<Error>(gsonInstance, defaultDispatcher) {
        override val path: String = "/dpl/cs/errors/wrong_password"
        /**
         * The key says wrong_password, but the error produced is WrongCredentials, so callers see
         * a credentials failure rather than a password-specific one.
         */
        override fun toError(errorBody: KeyDetailFailureResponseBody) = SessionFailure.WrongCredentials(errorBody.detail)
    }

    class WrongCountryMapper(
        gsonInstance: Gson,
        defaultDispatcher: DefaultDispatcher
    ) : FailureErrorMapper<Error>(gsonInstance, defaultDispatcher) {
        override val path: String = "/dpl/cs/errors/login_fail_not_allowed_for_country_code"
        /**
         * Maps the login_fail_not_allowed_for_country_code key to WrongCountry; the key string
         * must be kept in full for the comparison in matches to succeed.
         */
        override fun toError(errorBody: KeyDetailFailureResponseBody) = SessionFailure.WrongCountry(errorBody.detail)
    }

    class InstallmentsNotAllowedMapper(
        gsonInstance: Gson,
        defaultDispatcher: DefaultDispatcher
    ) : FailureErrorMapper<Error>(gsonInstance, defaultDispatcher) {
        override val path: String = "/dpl/os/errors/order_amount_not_eligible_for_installments_payment"
        /**
         * Uses the os key prefix and produces a Checkout error, yet it still reads the plain body
         * type, so it has no access to allowed payment options.
         */
        override fun toError(errorBody: KeyDetailFailureResponseBody) = Error.Checkout.InstallmentsPaymentMethodNotAllowedForOrder(errorBody.detail)
    }

    class DuplicateAccountMapper(
        gsonInstance: Gson,
        defaultDispatcher: DefaultDispatcher
    ) : FailureErrorMapper<Error>(gsonInstance, defaultDispatcher) {
        override val path: String = "/dpl/cs/errors/duplicate_account"
        /**
         * Ignores the body entirely, so any detail text the server sent is dropped and the same
         * DuplicatedAccount value results each time.
         */
        override fun toError(errorBody: KeyDetailFailureResponseBody) = RegistrationError.DuplicatedAccount
    }

    class InvalidIbanMapper(
        gsonInstance: Gson,
        defaultDispatcher: DefaultDispatcher
    ) : FailureErrorMapper<Error>(gsonInstance, defaultDispatcher) {
        override val path: String = "/dpl/cs/errors/iban_validation_error"
        override fun toError(errorBody: KeyDetailFailureResponseBody) = PaymentMethodError.InvalidIban(errorBody.detail)
    }

    class InvalidAddressMapper(
        gsonInstance: Gson,
        defaultDispatcher: DefaultDispatcher
    ) : FailureErrorMapper<Error>(gsonInstance, defaultDispatcher) {
        override val path: String = "/dpl/os/errors/invalid_address"
        override fun toError(errorBody: KeyDetailFailureResponseBody) = AddressError.InvalidAddress(errorBody.detail)
    }

    class InvalidBillingAddressMapper(
        gsonInstance: Gson,
        defaultDispatcher: DefaultDispatcher
    ) : FailureErrorMapper<Error>(gsonInstance, defaultDispatcher) {
        override val path: String = "/dpl/os/errors/invalid_billing_address"
        /**
         * Builds InvalidBillingAddressError directly with the detail, not an AddressError subtype
         * as the invalid address and post number mappers do.
         */
        override fun toError(errorBody: KeyDetailFailureResponseBody) = InvalidBillingAddressError(errorBody.detail)
    }

    class InvalidPostNumberMapper(
        gsonInstance: Gson,
        defaultDispatcher: DefaultDispatcher
    ) : FailureErrorMapper<Error>(gsonInstance, defaultDispatcher) {
        override val path: String = "/dpl/cs/errors/invalid_post_number"
        override fun toError(errorBody: KeyDetailFailureResponseBody) = AddressError.InvalidPostNumber(errorBody.detail)
    }

    class InvalidEmailMapper(
        gsonInstance: Gson,
        defaultDispatcher: DefaultDispatcher
    ) : FailureErrorMapper<Error>(gsonInstance, defaultDispatcher) {
        override val path: String = "/dpl/cs/errors/email_invalid"
        override fun toError(errorBody: KeyDetailFailureResponseBody) = RegistrationError.InvalidEmail(errorBody.detail)
    }

    class PasswordNotCompliantMapper(
        gsonInstance: Gson,
        defaultDispatcher: DefaultDispatcher
    ) : FailureErrorMapper<Error>(gsonInstance, defaultDispatcher) {
        override val path: String = "/dpl/cs/errors/password_not_compliant"
        override fun toError(errorBody: KeyDetailFailureResponseBody) = PasswordError.PasswordNotCompliant(errorBody.detail)
    }

    class TokenExpiredMapper(
        gsonInstance: Gson,
        defaultDispatcher: DefaultDispatcher
    ) : FailureErrorMapper<Error>(gsonInstance, defaultDispatcher) {
        override val path: String = "/dpl/cs/errors/token_expired"
        /**
         * Expired and invalid tokens arrive under separate keys and map to separate PasswordError
         * types, so callers can tell them apart.
         */
        override fun toError(errorBody: KeyDetailFailureResponseBody) = PasswordError.TokenExpired(errorBody.detail)
    }

    class TokenInvalidMapper(
        gsonInstance: Gson,
        defaultDispatcher: DefaultDispatcher
    ) : FailureErrorMapper<Error>(gsonInstance, defaultDispatcher) {
        override val path: String = "/dpl/cs/errors/token_invalid"
        override fun toError(errorBody: KeyDetailFailureResponseBody) = PasswordError.TokenInvalid(errorBody.detail)
    }

    class PasswordNotAllowedMapper(
        gsonInstance: Gson,
        defaultDispatcher: DefaultDispatcher
    ) : FailureErrorMapper<Error>(gsonInstance, defaultDispatcher) {
        override val path: String = "/dpl/cs/errors/set_password_not_allowed"
        override fun toError(errorBody: KeyDetailFailureResponseBody) = PasswordError.PasswordNotAllowed(errorBody.detail)
    }

    class BasketInvalidMapper(
        gsonInstance: Gson,
        defaultDispatcher: DefaultDispatcher
    ) : FailureErrorMapper<Error>(gsonInstance, defaultDispatcher) {
        override val path: String = "/dpl/os/errors/basket_invalid"
        /**
         * Every basket_invalid key becomes InvalidProductAmount, whatever the detail text says.
         */
        override fun toError(errorBody: KeyDetailFailureResponseBody) = Error.Basket.InvalidProductAmount(errorBody.detail)
    }

    class PhoneNumberMissingBulkyMapper(
        gsonInstance: Gson,
        defaultDispatcher: DefaultDispatcher
    ) : FailureErrorMapper<Error>(gsonInstance, defaultDispatcher) {
        override val path: String = "/dpl/os/errors/phone_number_missing_in_bulky_order"
        /**
         * Carries the detail into a Checkout error for a bulky order lacking a phone number.
         */
        override fun toError(errorBody: KeyDetailFailureResponseBody) = Error.Checkout.MissingPhoneNumberInBulkyOrder(errorBody.detail)
    }

    /**
     * Nested here but extends OrderFailureErrorMapper, so its errorType is
     * KeyDetailOrderFailureResponseBody and it only sees order failure bodies; it yields the same
     * InvalidStreetNumberForOrder error as OrderFailureErrorMapper.InvalidStreetNumberMapper, but
     * under a different key.
     */
    class InvalidStreetNumberOrderMapper(
        gsonInstance: Gson,
        defaultDispatcher: DefaultDispatcher
    ) : OrderFailureErrorMapper<Error>(gsonInstance, defaultDispatcher) {
        /**
         * Written in camel case, but matching ignores case, so
         * "/dpl/cs/errors/invalidstreetnumberfororder" would match too.
         */
        override val path: String = "/dpl/cs/errors/InvalidStreetNumberForOrder"
        override fun toError(errorBody: KeyDetailOrderFailureResponseBody) = Error.Checkout.InvalidStreetNumberForOrder(errorBody.detail)
    }
}
