/*
 * Holds four optional, Java-serializable lists of media reference strings.
 */
package de.galronia.app.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Gson maps two fields from lowercase JSON keys; absent lists stay null.
 */
data class MediaReferences(
    @SerializedName("productdata") val productData: List<String>? = null,
    @SerializedName("energyicon") val energyIcon: List<String>? = null,
    val legals: List<String>? = null,
    val energy: List<String>? = null
) : Serializable
