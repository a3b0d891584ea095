/*
 * Renders a text label from the string resource in stringResId inside a composable callback that
 * takes a Composer and an integer flag word. The label uses the label text style with its font
 * weight replaced, the scheme's content color and padding resolved from a dimension resource. When
 * the flag check fails, the composer's E method runs instead of drawing, and both paths return
 * Unit.
 */
package app.di.definitions

import androidx.compose.foundation.layout.p_2
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.TypographyKt
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import dimens.DimensionResolver
import fonts.FontWeightHolder
import functions.ComposeFunction3
import strings.StringResources
import text.TextStyleConfig
import theme.ColorTokens
import theme.TypographyTokens

class ButtonLabelContent(val stringResId: Int) : ComposeFunction3 {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // The first argument is ignored; the second must be a Composer and the third an Int, or
        // the casts throw.
        val composer = p2 as Composer
        val flags = p3 as Int
        // The second test is false only when bit 0 is clear and bit 4 is set, so flags 16 gives
        // false while 17 or 0 give true.
        if (composer.p(flags and 1, (flags and 17) != 16)) {
            val text = StringResources.getString(
                stringResId,
                composer
            )
            // Only the font weight is replaced; the zero and null arguments leave the other style
            // fields at their defaults, as selected by the final mask.
            val style = TextStyleConfig.copyDefault(
                (composer.M(TypographyKt.a) as TypographyTokens).labelTextStyle,
                0L,
                0L,
                FontWeightHolder.labelWeight,
                null,
                0L,
                null,
                null,
                0L,
                null,
                null,
                16777211
            )
            val color = (composer.M(ColorSchemeKt.a) as ColorTokens).contentColor
            // The resolved value becomes padding around the text through p_2.f on a fresh
            // Modifier.
            val padding = DimensionResolver.dimension(
                2131166178,
                composer
            )
            TextKt.b(
                text,
                p_2.f(
                    Modifier,
                    padding
                ),
                color,
                0L,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                style,
                composer,
                0,
                0,
                65528
            )
        } else {
            composer.E()
        }
        return Unit
    }
}
