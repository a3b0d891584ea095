package de.galronia.app.domain.common.model

/**
 * The customer's salutation as the backend sends it (Salutation.valueOf in the address mappers).
 * Written from its callers.
 */
enum class Salutation {
    MR,
    MRS,
    MS,
    DIVERSE
}
