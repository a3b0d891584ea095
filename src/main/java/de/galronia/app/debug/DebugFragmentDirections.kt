package de.galronia.app.debug

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import de.galronia.app.R

/** The debug menu's ways to the remote config list and the tracking range screen (used by DebugFragment). */
object DebugFragmentDirections {
    fun toDebugRemoteConfigFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_debugFragment_to_remoteConfigPreviewFragment)
    fun showTrackingItemSetAndRangeDebugFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_debugFragment_to_trackingItemSetAndRangeDebugFragment)
}
