package de.galronia.app.domain.common.model

/**
 * The customer's salutation as the backend sends it (Salutation.valueOf in the address mappers).
 */
enum class Salutation {
    MR,
    MRS,
    MS,
    DIVERSE;

    companion object {
        /** The constant the backend's value names; an unknown value throws IllegalArgumentException. */
        fun fromValue(value: String): Salutation = valueOf(value)
    }
}
