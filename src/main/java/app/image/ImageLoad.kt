/*
 * Loads an image URL into an ImageView with Glide, showing a fallback drawable on a gray
 * background for a null or blank URL. Otherwise, if the parent's first child is a ProgressBar, it
 * is made visible and wrapped in a ProgressBarListener that is handed to the request chain. The
 * view's parent must be a ViewGroup, or the cast throws.
 */
package app.image

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import de.galronia.app.R
import java.lang.ref.WeakReference
import transition.BitmapCrossFadeFactory

/**
 * Loads the image from the given URL into the [ImageView]
 */
@SuppressLint("CheckResult")
fun ImageView.loadImage(url: String?) {
    // Returning early means no Glide request is started and the ProgressBar is left unchanged.
    if (url.isNullOrBlank()) {
        setImageResource(R.drawable.noimage)
        setBackgroundResource(R.color.colorGray4)
        return
    }
    // The first child of the parent is shown while loading if it is a ProgressBar
    val placeholder: View = (this.parent as ViewGroup).getChildAt(0)
    // When the first child is not a ProgressBar the listener is null and no loading indicator is
    // shown or hidden.
    val placeHolderListener =
        if (placeholder is ProgressBar) {
            placeholder.isVisible = true
            // The WeakReference keeps the listener from holding the ProgressBar in memory after
            // its view is gone.
            ProgressBarListener(WeakReference(placeholder))
        } else {
            null
        }
    // The timeout is in milliseconds, so 60000 allows 60 seconds.
    val timeoutInMs = 60000
    val fullResolutionImageRequest =
        RequestOptions()
            .h()
            .timeout(timeoutInMs)
            .diskCacheStrategy(DiskCacheStrategy.a)

    // Both builders load the same URL; the second uses options derived from the same
    // RequestOptions instance.
    Glide.with(context).apply {
        p(fullResolutionImageRequest)
    }.load(url)
    .C(
        Glide.with(context).apply {
            p(fullResolutionImageRequest.k())
        }.load(url),
    ).F(placeHolderListener)
    .transition(DrawableTransitionOptions().crossFade(BitmapCrossFadeFactory()))
    .into(this)
}
