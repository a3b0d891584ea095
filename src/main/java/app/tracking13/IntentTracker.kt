/*
 * Holds a tracking repository and a type that pairs an intent with its activity.
 */
package app.tracking13

import android.app.Activity
import android.content.Intent
import tracking.TrackingRepository

internal class IntentTracker(val trackingRepository: TrackingRepository) {
    data class IntentAndActivity(val intent: Intent, val activity: Activity)
}
