/*
 * An IBAN validation failure as a Throwable; detail isn't passed on as its message.
 */
package de.galronia.app.domain.payment.model

internal data class ValidateIbanFailure(
    val detail: String
) : Throwable()
