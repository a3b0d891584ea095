package de.galronia.app.model

import x9.b_2

import java.io.Serializable

/**
 * Every list defaults to null, keeping a missing list distinct from an empty one.
 */
data class MediaReferences(
    @b_2("productdata") val productData: List<String>? = null,
    @b_2("energyicon") val energyIcon: List<String>? = null,
    val legals: List<String>? = null,
    val energy: List<String>? = null
) : Serializable
