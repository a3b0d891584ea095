/*
 * Hides a ProgressBar when a Glide drawable request ends. Success and failure both hide it. Both
 * callbacks return false, so Glide still applies its own result or error handling to the target.
 */
package app.image

import android.graphics.drawable.Drawable
import android.widget.ProgressBar
import androidx.core.view.isVisible
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import java.lang.ref.WeakReference

/**
 * Listens to Glide request states in order to change the placeHolder's visibility.
 */
class ProgressBarListener(val weakProgressBar: WeakReference<ProgressBar>) :
    RequestListener<Drawable> {

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean,
    ): Boolean {
        // get() returns null once the ProgressBar has been garbage collected, and the safe call
        // then skips hiding it.
        weakProgressBar.get()?.isVisible = false
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean,
    ): Boolean {
        // This is the same hiding step as on failure, so the indicator disappears whichever way
        // the load ends.
        weakProgressBar.get()?.isVisible = false
        return false
    }
}
