/*
 * Builds a vertical column that fills its parent's width, wraps its content height and applies one
 * dimension resource as the same padding on all four sides.
 */
package app.layout

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.b_2

class PaddedColumnView
    @JvmOverloads
    constructor(context: Context) : b_2(
        context,
        null,
        2132083439,
    ) {
        init {
            layoutParams =
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                )
            setOrientation(LinearLayout.VERTICAL)
            val padding = getPadding()
            setPadding(padding, padding, padding, padding)
        }

        // The dimension is read in pixels as a float and truncated toward zero, so 12.7 becomes
        // 12.
        private fun getPadding(): Int = resources.getDimension(2131165872).toInt()
    }
