package app.image

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Loads the product page's media carousel pictures through Glide, bound to the life of [view]
 * (a carousel item). Used by MediaCarouselAdapter, MediaCarouselViewHolder.
 */
class ImageLoader(private val view: View) {

    fun load(imageView: ImageView, url: String) {
        Glide.with(view).load(url).into(imageView)
    }

    /** Stops a pending load into [imageView] and removes its picture, before a recycled item loads another. */
    fun clear(imageView: ImageView) {
        Glide.with(view).clear(imageView)
    }
}
