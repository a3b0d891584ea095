/*
 * Models what the personal data screen shows: idle before any result, the loaded details, the
 * deleted account, or one of two errors.
 */
package de.galronia.app.personaldata

import de.galronia.app.R

sealed class PersonalDataState {

    object PersonalDataIdleState : PersonalDataState()
    object PersonalDataDeletedState : PersonalDataState()

    /**
     * Date of birth, e-mail and phone may each be null; the number and name cannot.
     */
    data class Complete(
        val customerNumber: String,
        val customerName: String,
        val dateOfBirth:String?,
        val email: String?,
        val phoneNumber: String?
    ) : PersonalDataState()

    /**
     * Each error carries its own message and icon resources, so the screen can render any error
     * the same way.
     */
    sealed class PersonalDataErrorState : PersonalDataState() {
        abstract val messageRes: Int
        abstract val iconRes: Int

        object PersonalDataLoadFailedState : PersonalDataErrorState() {
            override val messageRes: Int = R.string.default_error_message_network
            override val iconRes: Int = R.drawable.icon_network_error
        }

        object PersonalDataDeletionFailedState : PersonalDataErrorState() {
            override val messageRes: Int = R.string.default_error_message_generic
            override val iconRes: Int = R.drawable.warning
        }
    }
}
