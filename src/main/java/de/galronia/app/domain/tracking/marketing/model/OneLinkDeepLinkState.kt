/*
 * Models three deep link states, where only Found carries a string value and the other two are
 * singletons.
 */
package de.galronia.app.domain.tracking.marketing.model

sealed class OneLinkDeepLinkState {
    data class Found(val deepLinkValue: String) : OneLinkDeepLinkState()

    data object NotFound : OneLinkDeepLinkState()

    data object NotAvailable : OneLinkDeepLinkState()
}
