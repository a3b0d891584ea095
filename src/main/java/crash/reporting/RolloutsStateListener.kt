/*
 * Receives rollout state changes and truncates each assignment's parameter value. When the stored
 * assignment list reports a change, it queues a background task carrying the list's read-only view
 * and the user metadata.
 */
package crash.reporting

import android.util.Log
import metadata.RolloutAssignment
import metadata.RolloutAssignmentImpl
import metadata.UserMetadata
import rollouts.RolloutsState
import rollouts.RolloutsStateSubscriber
import tasks.DispatchRunnable

class RolloutsStateListener(
    val userMetadata: UserMetadata,
) : RolloutsStateSubscriber {
    override fun onRolloutsStateChanged(rolloutsState: RolloutsState) {
        val rolloutAssignments: List<RolloutAssignment> = rolloutsState.rolloutAssignments.map { impl ->
            // Parameter values are capped at 256 characters
            var parameterValue = impl.parameterValue
            // Values longer than 256 characters keep only their first 256, so a 300-character
            // value loses its last 44.
            if (parameterValue.length > 256) {
                parameterValue = parameterValue.substring(0, 256)
            }
            RolloutAssignmentImpl(
                impl.templateVersion,
                impl.rolloutId,
                impl.parameterKey,
                parameterValue,
                impl.variantId
            )
        }
        // Holding the list's lock across the update and the snapshot stops another thread that
        // locks the same list from changing it between the two steps.
        synchronized(userMetadata.rolloutAssignmentList) {
            // The task is submitted only when the update returns true.
            if (userMetadata.rolloutAssignmentList.updateRolloutAssignmentList(rolloutAssignments)) {
                val normalizedRolloutData =
                    userMetadata.rolloutAssignmentList.getReadOnlyList()
                userMetadata.workers.background.submit(
                    DispatchRunnable(5, userMetadata, normalizedRolloutData)
                )
            }
        }

        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Updated Crashlytics Rollout State", null)
        }
    }
}
