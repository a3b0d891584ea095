/*
 * Restarts the inactivity timer by clearing what the inactivity repository holds.
 */
package de.galronia.app.domain.inactivity

import app.inactivity.InactivityRepository

class RestartInactivityTimerUseCase(private val inactivityRepository: InactivityRepository) {
    suspend fun execute() {
        inactivityRepository.clear()
    }
}
