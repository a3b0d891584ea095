/*
 * Describes a styled text label with optional offsets and colour strings. It replaces the
 * generated hashCode and toString but keeps the data-class equals.
 */
package de.galronia.app.data.dynamiccontent.model

data class Link(
    val horizontalOffset: Double?,
    val verticalOffset: Double?,
    val text: String,
    val textColor: String,
    val backgroundColor: String
) {

    // Text comes first in hashing and printing, unlike the constructor order
    override fun hashCode(): Int {
        var result = text.hashCode()
        // A null offset adds 0, the same as 0.0 hashes to, so null and 0.0 collide in hashing
        // while equals still tells them apart.
        result = result * 31 + (horizontalOffset?.hashCode() ?: 0)
        result = result * 31 + (verticalOffset?.hashCode() ?: 0)
        result = result * 31 + textColor.hashCode()
        return result * 31 + backgroundColor.hashCode()
    }

    override fun toString() =
        "Link(text=$text, horizontalOffset=$horizontalOffset, verticalOffset=$verticalOffset, textColor=$textColor, backgroundColor=$backgroundColor)"
}
