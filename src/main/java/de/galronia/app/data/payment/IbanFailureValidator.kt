/*
 * Turns a throwable from IBAN validation into a Serializable result, wrapping a readable failure
 * response in ValidateIbanFailure only when the mapped error is Error.Unknown.
 */
package de.galronia.app.data.payment

import de.galronia.app.domain.error.Error
import de.galronia.app.domain.payment.model.ValidateIbanFailure
import app.error.mapper2.ThrowableToErrorMapper
import app.data.error.FailureMapper
import java.io.Serializable

interface IbanFailureValidator {

    // Returns a ValidateIbanFailure when an unknown error carries a readable failure response, else the throwable itself.
    suspend fun resolveFailure(
        throwable: Throwable,
        throwableToErrorMapper: ThrowableToErrorMapper,
        failureMapper: FailureMapper
    ): Serializable {
        val error = throwableToErrorMapper.map(throwable)
        // Any other mapped error returns the original throwable unchanged.
        return if (error is Error.Unknown) {
            toValidateIbanFailure(error, failureMapper) ?: throwable
        } else {
            throwable
        }
    }

    suspend fun toValidateIbanFailure(
        unknown: Error.Unknown,
        failureMapper: FailureMapper
    ): Serializable? {
        // Without a cause, null makes resolveFailure fall back to the throwable.
        val cause = unknown.cause ?: return null
        val failureResponse = failureMapper.map(cause)

        // A null failure response also yields null; otherwise only its detail is kept.
        return failureResponse?.let {
            ValidateIbanFailure(failureResponse.detail)
        }
    }
}
