package de.galronia.app.presentation.checkout.paypal

import state.MviState

/**
 * Order: Initial, UrlObtained, Continue (repeatable), then Success; Error can follow any step.
 */
sealed class PayPalState : MviState {
    data class Initial(val orderAmount: Double) : PayPalState()
    data class UrlObtained(val initialUrl: String) : PayPalState()
    data class Continue(val initialUrl: String) : PayPalState()
    data class Success(val token: String) : PayPalState()
    data class Error(val throwable: Throwable?) : PayPalState()

    /** A step that this state doesn't allow: fails the action, which then ends as [Error]. */
    fun reject(): Nothing = throw IllegalStateException("${this::class.simpleName} doesn't take this step")
}
