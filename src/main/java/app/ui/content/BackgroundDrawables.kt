/*
 * Builds the background drawable from a ColorPalette: a rectangle with rounded corners, a thin
 * border in the tab border colour, and a fill colour.
 */
package app.ui.content

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import app.uc.theme.ColorPalette
import display.DisplayUtils

public object BackgroundDrawables {

    @JvmStatic
    public fun ColorPalette.createBackground(context: Context): GradientDrawable {
        val drawable = GradientDrawable()

        drawable.setShape(GradientDrawable.RECTANGLE)
        // Corner radius and stroke width are given in dp and converted to pixels for the current
        // screen density.
        drawable.setCornerRadius(DisplayUtils.dpToPx(context, 4).toFloat())
        drawable.setStroke(DisplayUtils.dpToPx(context, 1), this.tabsBorderColor)
        // When no layer background colour is set, the fill falls back to white.
        drawable.setColor(this.layerBackgroundColor ?: Color.WHITE)

        return drawable
    }
}
