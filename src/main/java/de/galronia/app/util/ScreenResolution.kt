package de.galronia.app.util

import android.content.res.Resources
import app.feed.compose.buildImageUrl as buildImageUrlForWidth
import app.feed.compose.findImageWidth

/** Product image addresses sized for this device's screen. */
object ScreenResolution {
    /** The image at the smallest served width that fills the screen's width. */
    fun buildImageUrl(url: String): String =
        buildImageUrlForWidth(findImageWidth(Resources.getSystem().displayMetrics.widthPixels), url)
}
