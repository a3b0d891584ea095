/*
 * Wraps an IBAN string as its own type, with no format check here.
 */
package de.galronia.app.domain.payment.model

@JvmInline
internal value class Iban(val value: String)
