/*
 * Queues a navigation parameter and an authorization feature to the activity, but only once its
 * lifecycle has reached RESUMED.
 */
package de.galronia.app.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.withStateAtLeast
import de.galronia.app.zenvivel.player.model.AuthorizationRequestFeature
import de.galronia.app.zenvivel.player.model.StreamShowNavigationParameter

class AuthorizationRequestScope(
    private val activity: MainActivity,
    private val parameter: StreamShowNavigationParameter,
    private val feature: AuthorizationRequestFeature
) {
    suspend fun run() {
        // Suspends until the lifecycle is at least RESUMED; the send inside then runs without
        // suspending.
        activity.lifecycle.withStateAtLeast(Lifecycle.State.RESUMED) {
            activity.authorizationRequests.trySend(parameter to feature)
        }
    }

}
