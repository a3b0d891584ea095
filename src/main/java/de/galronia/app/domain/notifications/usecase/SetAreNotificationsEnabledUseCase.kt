package de.galronia.app.domain.notifications.usecase

import preferences.NotificationsPreferenceRepository

internal class SetAreNotificationsEnabledUseCase(
    private val notificationsPreferenceRepository: NotificationsPreferenceRepository
) {
    /**
     * Stores the flag as the preference's checked state, unchanged.
     */
    suspend fun execute(enabled: Boolean) {
        notificationsPreferenceRepository.setChecked(enabled)
    }
}
