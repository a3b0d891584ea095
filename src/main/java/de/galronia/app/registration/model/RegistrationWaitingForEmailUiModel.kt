/*
 * Bundles what the waiting-for-email screen renders: the address, the telephony flag, the contact
 * hours and phone texts, and which additional-text variant to show.
 */
package de.galronia.app.registration.model

import app.resource.StringResource

data class RegistrationWaitingForEmailUiModel(
    val email: String,
    val isTelephonyEnabled: Boolean,
    val attentionHoursResourceId: StringResource,
    val phoneNumberResourceId: StringResource,
    val waitingForEmailAdditionalTextUiModel: WaitingForEmailAdditionalTextUiModel
)
