/*
 * Wraps a navigation parameter and an authorization feature as a no-argument callback that queues
 * the pair to the activity.
 */
package de.galronia.app.main

import de.galronia.app.zenvivel.player.model.AuthorizationRequestFeature
import de.galronia.app.zenvivel.player.model.StreamShowNavigationParameter

class AuthorizationRequestAction(
    private val activity: MainActivity,
    private val parameter: StreamShowNavigationParameter,
    private val feature: AuthorizationRequestFeature
) : () -> Unit {
    override operator fun invoke() {
        // trySend never suspends, so invoking the callback does not block.
        activity.authorizationRequests.trySend(parameter to feature)
    }

}
