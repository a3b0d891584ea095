/*
 * Maps a ComponentName to a share destination and tracks ShareToApp with it. If the mapping
 * throws, the error is logged together with the component name and no event is tracked.
 */
package de.galronia.app.zenvivel.creatorprofile

import android.content.ComponentName
import de.galronia.app.domain.tracking.creatorprofile.model.CreatorProfileTrackingEventType
import timber.log.Timber

internal suspend fun CreatorProfileViewModel.trackShareTrackingEvent(componentName: ComponentName) {
    val mappingResult = runCatching { componentNameToShareDestinationMapper.map(componentName) }

    mappingResult.exceptionOrNull()?.let { exception ->
        Timber.e(exception, "Error mapping $componentName to share destination.")
    }

    mappingResult.getOrNull()?.let { destination ->
        track(CreatorProfileTrackingEventType.ShareToApp(destination))
    }
}
