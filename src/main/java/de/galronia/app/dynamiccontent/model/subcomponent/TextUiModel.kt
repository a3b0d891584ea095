/*
 * Describes a positioned, colored piece of text, with hand-written value equality and a helper
 * that copies a model with only its color replaced.
 */
package de.galronia.app.dynamiccontent.model.subcomponent

import androidx.compose.ui.graphics.Color

class TextUiModel(
    val text: String,
    val color: Color,
    val verticalOffset: Double,
    val horizontalOffset: Double
) {
    companion object {
        /**
         * Returns a new instance because all fields are read-only. The text and both offsets are
         * copied unchanged from model.
         */
        fun withColor(model: TextUiModel,color: Color): TextUiModel {
            return TextUiModel(
                text=model.text,
                color=color,
                verticalOffset=model.verticalOffset,
                horizontalOffset=model.horizontalOffset,
            )
        }
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is TextUiModel) return false

        if (text != other.text) return false
        if (color != other.color) return false
        // Offsets use compareTo, so NaN matches NaN and 0.0 differs from -0.0, which matches
        // Double.hashCode in hashCode.
        if (verticalOffset.compareTo(other.verticalOffset) != 0) return false
        if (horizontalOffset.compareTo(other.horizontalOffset) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + color.hashCode()
        result = 31 * result + verticalOffset.hashCode()
        result = 31 * result + horizontalOffset.hashCode()
        return result
    }

    override fun toString(): String {
        return "TextUiModel(text=$text, color=$color, verticalOffset=$verticalOffset, horizontalOffset=$horizontalOffset)"
    }


}
