/*
 * Passes three lifecycle events (resume, pause and stop) from the application's activity callbacks
 * on to the tracker's callbacks. The other lifecycle events are accepted and ignored.
 */
package app.analytics.tracking

import android.app.Activity
import android.app.Application
import android.os.Bundle

internal class ActivityLifecycleForwarder(private val tracker: ActivityTracker):
    Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {

        tracker.callbacks.onActivityResumed(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        tracker.callbacks.onActivityPaused(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        // Stop also passes Activity.isChangingConfigurations, which is true when the activity
        // stops only to be recreated, such as on rotation.
        tracker.callbacks.onActivityStopped(activity, activity.isChangingConfigurations)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

}
