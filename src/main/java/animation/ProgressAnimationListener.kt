package animation

import android.app.Activity
import androidx.core.view.isVisible
import app.ui.binding.WebViewBinding

/**
 * A web page's load progress (0 to 100) shown on the screen's linear progress bar, which hides once
 * the page is loaded. Used by the PayPal web view activity.
 */
class ProgressAnimationListener(
    private val activity: Activity,
    private val binding: WebViewBinding,
) : (Int) -> Unit {
    override fun invoke(progress: Int) {
        if (activity.isFinishing) return
        binding.linearProgress.setProgressCompat(progress, true)
        binding.linearProgress.isVisible = progress < 100
    }
}
