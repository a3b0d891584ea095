/*
 * Reports on every fragment resume, through the constructor callback, whether the application's
 * stored orientation matches its previous one. Pause clears both flags. Resume recomputes them
 * from that comparison and from whether the fragment has a view, and may copy the current
 * orientation into previousOrientation. The flags are held per tracker, not per fragment.
 */
package app.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import de.galronia.app.HseApplication

/**
 * Fragment lifecycle callback for very specific rotation scenario.
 *
 * @param hseApplication storage for hse application infos
 * @param onIsResumedWithoutRotationUpdated called with whether the fragment was resumed without a rotation
 */
class ResumedWithoutRotationTracker(
    private val hseApplication: HseApplication,
    private val onIsResumedWithoutRotationUpdated: (Boolean) -> Unit,
) : FragmentManager.FragmentLifecycleCallbacks() {

    private var isResumedWithoutRotation = false
    private var isRotationPending = false

    override fun onFragmentPaused(fragmentManager: FragmentManager, fragment: Fragment) {
        isResumedWithoutRotation = false
        isRotationPending = false

        val hasView = (fragment.view != null)

        if (isRotationPending && hasView) {
            hseApplication.previousOrientation = hseApplication.orientation
            isResumedWithoutRotation = true
        }

        if (!hasView) {
            isRotationPending = false
        }
    }

    override fun onFragmentResumed(fragmentManager: FragmentManager, fragment: Fragment) {
        val previousOrientation = hseApplication.previousOrientation
        val orientation = hseApplication.orientation

        if (orientation == previousOrientation) {
            isResumedWithoutRotation = true
            isRotationPending = false
        } else {
            // The result flag is left unchanged here.
            isRotationPending = true
        }

        val hasView = (fragment.view != null)

        // Previous 1 and current 2 with a view: 2 is copied into previousOrientation and true is
        // reported, so the next resume finds them equal.
        if (isRotationPending && hasView) {
            hseApplication.previousOrientation = hseApplication.orientation
            isResumedWithoutRotation = true
        }

        if (!hasView) {
            isRotationPending = false
        }

        onIsResumedWithoutRotationUpdated.invoke(isResumedWithoutRotation)
    }
}
