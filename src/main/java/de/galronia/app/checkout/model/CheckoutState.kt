package de.galronia.app.checkout.model

/** The state of one checkout page (order summary, payment). Implemented by the page states of this package. */
sealed interface CheckoutState
