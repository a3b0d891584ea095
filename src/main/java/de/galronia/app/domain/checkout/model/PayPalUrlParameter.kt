/*
 * A starting URL plus an optional current URL, which may be null.
 */
package de.galronia.app.domain.checkout.model

data class PayPalUrlParameter(
    val initialUrl: String,
    val currentUrl: String?,
)
