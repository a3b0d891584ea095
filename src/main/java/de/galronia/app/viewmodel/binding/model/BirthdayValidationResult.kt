/*
 * Pairs a birthday input text with whether it passed validation, and gives the pair value
 * semantics over both fields.
 */
package de.galronia.app.viewmodel.binding.model

public class BirthdayValidationResult(
    public val inputText: String,
    public val isValid: Boolean,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is BirthdayValidationResult) {
            return false
        }
        if (isValid != other.isValid) {
            return false
        }
        if (inputText != other.inputText) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Both fields enter the hash, so any two results that equals treats as equal get the same
        // hash code.
        return isValid.hashCode() * 31 + inputText.hashCode()
    }

    override fun toString(): String {
        return "BirthdayValidationResult(isValid=$isValid, inputText=$inputText)"
    }
}
