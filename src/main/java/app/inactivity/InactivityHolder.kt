/*
 * Keeps an InactivityRepository in a private property and declares no other members.
 */
package app.inactivity

class InactivityHolder(
    private val inactivityRepository: InactivityRepository
)
