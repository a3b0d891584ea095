// Stand-in for PhotoView's com.github.chrisbanes.photoview.PhotoView (JitPack only, not served by Maven
// Central): an ImageView that keeps a zoom scale between the minimum and maximum scale.
package com.github.chrisbanes.photoview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

open class PhotoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle) {

    var minimumScale: Float = 1f
    var maximumScale: Float = 3f
    var isZoomable: Boolean = true

    var scale: Float = 1f
        set(value) {
            field = value.coerceIn(minimumScale, maximumScale)
            scaleX = field
            scaleY = field
        }

    init {
        scaleType = ScaleType.FIT_CENTER
    }
}
