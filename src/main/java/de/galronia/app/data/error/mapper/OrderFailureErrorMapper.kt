/*
 * Same key matching as FailureErrorMapper, but for order failure bodies, which also carry the
 * allowed payment options that a mapper can copy into its domain error. Subclasses give only a
 * path and a toError; Gson and the dispatcher go straight to BaseErrorBodyMapper.
 */
package de.galronia.app.data.error.mapper

import app.error.mapper2.BaseErrorBodyMapper
import de.galronia.app.data.common.failure.model.KeyDetailOrderFailureResponseBody
import de.galronia.app.domain.error.Error
import app.mapper3.DefaultDispatcher
import com.google.gson.Gson
import kotlin.reflect.KClass

/** Maps a [KeyDetailOrderFailureResponseBody] whose key equals [path] (ignoring case) to a domain error. */
abstract class OrderFailureErrorMapper<ResultingError : Error>(
    gsonInstance: Gson,
    defaultDispatcher: DefaultDispatcher
) :
    BaseErrorBodyMapper<KeyDetailOrderFailureResponseBody, ResultingError>(gsonInstance, defaultDispatcher) {
    /**
     * Final, so every mapper in this hierarchy declares KeyDetailOrderFailureResponseBody as its
     * body type.
     */
    final override val errorType: KClass<KeyDetailOrderFailureResponseBody>
        get() = KeyDetailOrderFailureResponseBody::class

    /**
     * Whole-key comparison ignoring case; a null key gives false.
     */
    final override fun matches(errorBody: KeyDetailOrderFailureResponseBody): Boolean = path.equals(errorBody.key, ignoreCase = true)

    abstract val path: String

    class InvalidPaymentMethodMapper(
        gsonInstance: Gson,
        defaultDispatcher: DefaultDispatcher
    ) : OrderFailureErrorMapper<Error>(gsonInstance, defaultDispatcher) {
        override val path: String = "/dpl/os/errors/invalid_payment_method"
        /**
         * Passes the server's allowed payment options along with the detail so the checkout error
         * can offer the permitted choices.
         */
        override fun toError(errorBody: KeyDetailOrderFailureResponseBody) = Error.Checkout.InvalidPaymentMethodForOrder(errorBody.detail, errorBody.allowedPaymentOptions)
    }

    class InvalidStreetNumberMapper(
        gsonInstance: Gson,
        defaultDispatcher: DefaultDispatcher
    ) : OrderFailureErrorMapper<Error>(gsonInstance, defaultDispatcher) {
        override val path: String = "/dpl/os/errors/invalid_street_number"
        /**
         * Same error as the nested InvalidStreetNumberOrderMapper, reached here through the os
         * invalid_street_number key.
         */
        override fun toError(errorBody: KeyDetailOrderFailureResponseBody) = Error.Checkout.InvalidStreetNumberForOrder(errorBody.detail)
    }
}
