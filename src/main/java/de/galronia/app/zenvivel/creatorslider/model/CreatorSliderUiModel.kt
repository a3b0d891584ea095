/*
 * Immutable value holding an id, name and profile image URL, compared by all three fields.
 */
package de.galronia.app.zenvivel.creatorslider.model

data class CreatorSliderUiModel(
    val id: String,
    val name: String,
    val profileImageUrl: String,
)
