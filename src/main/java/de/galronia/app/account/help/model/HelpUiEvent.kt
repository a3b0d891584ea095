/*
 * Events the help UI can emit: going back, opening the privacy page, sending an email, or calling
 * customer service with given values.
 */
package de.galronia.app.account.help.model

import de.galronia.app.account.StaticPageType

sealed class HelpUiEvent {

    sealed class Navigation : HelpUiEvent() {
        data object Back : HelpUiEvent()

        data object Privacy : HelpUiEvent() {
            val pageType = StaticPageType.PRIVACY
        }
    }

    data class SendEmail(val email: String) : HelpUiEvent()
    data class CallCustomerService(val phoneNumber: String) : HelpUiEvent()
}
