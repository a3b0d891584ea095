package app.tracking13

import android.app.Activity
import android.content.Intent
import tracking.listener.TrackingCallbacks

internal class IntentTracker(val trackingRepository: TrackingCallbacks) {
    /**
     * Bundles an intent and an activity into one value.
     */
    data class IntentAndActivity(val intent: Intent, val activity: Activity)
}
