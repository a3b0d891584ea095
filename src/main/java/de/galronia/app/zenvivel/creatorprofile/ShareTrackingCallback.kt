/*
 * Passes the component picked in the share chooser to the creator profile view model for tracking.
 * It launches the tracking call in the view model's scope.
 */
package de.galronia.app.zenvivel.creatorprofile

import android.content.ComponentName
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ShareTrackingCallback(private val fragment: CreatorProfileFragment) : (ComponentName) -> Unit {
    override fun invoke(componentName: ComponentName) {
        val viewModel = fragment.creatorProfileViewModel
        viewModel.viewModelScope.launch { viewModel.trackShareTrackingEvent(componentName) }
    }
}
