/*
 * Describes a button's label, colors and placement offsets, with hand-written value equality so
 * instances compare by content rather than by identity.
 */
package de.galronia.app.dynamiccontent.model.subcomponent

import androidx.compose.ui.graphics.Color

class ButtonUiModel(
    val text: String,
    val textColor: Color,
    val backgroundColor: Color,
    val verticalOffset: Double,
    val horizontalOffset: Double
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ButtonUiModel) return false

        if (text != other.text) return false
        if (textColor != other.textColor) return false
        if (backgroundColor != other.backgroundColor) return false
        // Offsets are compared with compareTo, so NaN matches NaN and 0.0 differs from -0.0, which
        // keeps equals consistent with Double.hashCode.
        if (verticalOffset.compareTo(other.verticalOffset) != 0) return false
        if (horizontalOffset.compareTo(other.horizontalOffset) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        // Fields are combined in equals order with the usual 31 multiplier, so adding a field
        // means updating equals, hashCode and toString together.
        var result = text.hashCode()
        result = 31 * result + textColor.hashCode()
        result = 31 * result + backgroundColor.hashCode()
        result = 31 * result + verticalOffset.hashCode()
        result = 31 * result + horizontalOffset.hashCode()
        return result
    }

    override fun toString(): String {
        return "ButtonUiModel(text=$text, textColor=$textColor, backgroundColor=$backgroundColor, verticalOffset=$verticalOffset, horizontalOffset=$horizontalOffset)"
    }
}
