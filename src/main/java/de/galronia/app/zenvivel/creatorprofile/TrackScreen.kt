/*
 * Reports a CreatorProfile screen view under the creator's name through trackScreenUseCase. Any
 * Throwable is logged and not rethrown.
 */
package de.galronia.app.zenvivel.creatorprofile

import de.galronia.app.domain.tracking.screen.Screen
import timber.log.Timber

private suspend fun CreatorProfileViewModel.trackScreen(creatorName: String) {
    try {
        trackScreenUseCase.execute(Screen.CreatorProfile(creatorName))
    } catch (throwable: Throwable) {
        Timber.e(throwable, "Error tracking CreatorProfile screen for creator: $creatorName")
    }
}
