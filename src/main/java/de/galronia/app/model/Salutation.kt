/*
 * A serializable enum with the two salutation values, MR and MRS.
 */
package de.galronia.app.model

import kotlinx.serialization.Serializable

@Serializable
enum class Salutation {
    MR,
    MRS
}
