/*
 * Passes the caller's flag straight to the inactivity repository as its active status.
 */
package de.galronia.app.domain.inactivity

import app.inactivity.InactivityRepository

class SetIsTimerCancellationRequiredUseCase(private val inactivityRepository: InactivityRepository) {
    suspend fun execute(isRequired: Boolean) {
        inactivityRepository.setActive(status = isRequired)
    }
}
