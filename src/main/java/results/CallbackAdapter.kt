package results

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import de.galronia.app.shake.ShakeContainerFragment

/**
 * The shake screen's retry request (RETRY_REQUEST_KEY with RETRY_RESULT_KEY true): the selected
 * channel's on-air product is loaded again. Used by ShakeContainerFragment.
 */
class CallbackAdapter(private val fragment: ShakeContainerFragment) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        if (result.getBoolean("RETRY_RESULT_KEY")) fragment.selectChannel(fragment.selectedTabPosition)
    }
}
