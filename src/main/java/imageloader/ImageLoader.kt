package imageloader

import android.widget.ImageView
import coil.load

/**
 * Loads a picture from a URL into an image view (the player's thumbnail), through Coil. Written
 * from its caller (BasePlayerFragment: `ImageLoader.Builder().build().load(view, url)`).
 */
class ImageLoader private constructor() {
    fun load(imageView: ImageView, url: String) {
        imageView.load(url)
    }

    class Builder {
        fun build(): ImageLoader = ImageLoader()
    }
}
