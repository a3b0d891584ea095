/*
 * Holds a label and its selection flag. Equality and hashing use both fields, so entries with the
 * same text but different selection compare unequal.
 */
package de.galronia.app.dynamiccontent.model

class EnvironmentUiModel(
    val text: String,
    val isSelected: Boolean
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is EnvironmentUiModel) return false

        if (isSelected != other.isSelected) {
            return false
        }
        if (text != other.text) return false

        return true
    }

    override fun hashCode(): Int {
        var result = isSelected.hashCode()
        result = 31 * result + text.hashCode()
        return result
    }

    override fun toString(): String {
        return "EnvironmentUiModel(isSelected=$isSelected, text=$text)"
    }
}
