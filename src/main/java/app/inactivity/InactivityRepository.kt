package app.inactivity

import Ar.v_2

/**
 * Observes, sets and clears an active flag; observeActive wraps it in v_2.
 */
interface InactivityRepository {

    fun observeActive(): v_2<Boolean>

    suspend fun setActive(status: Boolean)

    suspend fun clear()
}
