/*
 * A text view that sets its start and top padding from dimension resources when it is created and
 * takes font size and text colour from a ThemeData when applyTheme is called.
 */
package app.consent10

import android.content.Context
import android.graphics.Typeface

import app.uc.theme.ThemeData

import com.usercentrics.sdk.ui.components.UCTextView

class ThemedTextView(context: Context) :
    UCTextView(context, null, 0) {
    init {
        // Relative padding puts the first value on the start side, so it follows layout direction,
        // and the end and bottom padding are zero.
        setPaddingRelative(
            context.resources.getDimension(2131166229).toInt(),
            context.resources.getDimension(2131166230).toInt(),
            0,
            0
        )
    }

    fun applyTheme(theme: ThemeData) {
        val fontTheme = theme.fonts

        setTypeface(Typeface.DEFAULT, 1)
        setTextSize(2, fontTheme.sizes.size)

        val color = theme.colorPalette.textColor
        // When the palette has no text colour, the view keeps whatever colour it already had.
        if (color != null) {
            setTextColor(color.toInt())
        }

        // setPaintFlags replaces every paint flag on the view rather than adding one.
        setPaintFlags(1)
    }
}
