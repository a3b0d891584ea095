package app.uc.theme

import android.graphics.Typeface

/**
 * Contains font customization options.
 *
 * @property font The default font.
 * @property fontBold The typeface style to represent some text like bold.
 * @property sizes The [UCFontSize].
 */
public class UCFontTheme internal constructor(
    public val sizes: UCFontSize,
) {
    /**
     * Both typefaces are fixed platform defaults and cannot be passed in.
     */
    public val font: Typeface = Typeface.DEFAULT
    public val fontBold: Typeface = Typeface.DEFAULT_BOLD

    /**
     * Hand-written equality compares all three properties, the same way a data class would.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) { return true }
        if (other !is UCFontTheme) { return false }
        if (font != other.font) { return false }
        if (fontBold != other.fontBold) { return false }
        if (sizes != other.sizes) { return false }
        return true
    }

    /**
     * Uses the same three properties as equals, so equal themes always hash alike.
     */
    override fun hashCode(): Int {
        var result = font.hashCode()
        result = 31 * result + fontBold.hashCode()
        result = 31 * result + sizes.hashCode()
        return result
    }

    override fun toString(): String {
        return "UCFontTheme(font=$font, fontBold=$fontBold, sizes=$sizes)"
    }

    public companion object
}
