/*
 * Stores whether notifications are enabled by setting the checked state of the injected
 * Checkable2.
 */
package de.galronia.app.domain.notifications.usecase

import app.toggle.Checkable2

internal class SetAreNotificationsEnabledUseCase(
    private val notificationsPreferenceRepository: Checkable2
) {
    suspend fun execute(enabled: Boolean) {
        notificationsPreferenceRepository.setChecked(enabled)
    }
}
