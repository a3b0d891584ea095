/*
 * Wraps an account holder's name as its own type over a plain String.
 */
package de.galronia.app.domain.payment.model

@JvmInline
internal value class AccountHolder(val name: String)
