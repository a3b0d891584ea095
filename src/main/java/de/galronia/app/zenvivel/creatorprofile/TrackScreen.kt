package de.galronia.app.zenvivel.creatorprofile

import de.galronia.app.domain.tracking.screen.Screen
import gt.a_2

private suspend fun CreatorProfileViewModel.trackScreen(creatorName: String) {
    try {
        trackScreenUseCase.execute(Screen.CreatorProfile(creatorName))
    } catch (throwable: Throwable) {
        a_2.a.e(throwable, "Error tracking CreatorProfile screen for creator: $creatorName")
    }
}
