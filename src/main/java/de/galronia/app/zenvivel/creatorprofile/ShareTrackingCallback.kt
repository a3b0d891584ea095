package de.galronia.app.zenvivel.creatorprofile

import android.content.ComponentName

class ShareTrackingCallback(private val fragment: CreatorProfileFragment) : (ComponentName) -> Unit {
    override fun invoke(componentName: ComponentName) {
        // The view model is read from the fragment on each invocation, not when the callback is
        // built.
        val viewModel = fragment.viewModel
        viewModel.trackShareTrackingEvent(componentName)
    }
}
