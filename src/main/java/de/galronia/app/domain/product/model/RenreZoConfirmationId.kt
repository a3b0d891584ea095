/*
 * Wraps a single string value in a typed data class with value-based equality.
 */
package de.galronia.app.domain.product.model

data class RenreZoConfirmationId(val value: String)
