/*
 * Holds an optional poster and an optional list of video sources, and can be serialized with both
 * kotlinx and Java serialization.
 */
package de.galronia.app.domain.tvshow.model

import java.io.Serializable

@kotlinx.serialization.Serializable
data class TvUrlObject(
    val sources: List<TvSourcesObject>?,
    val poster: String?
) : Serializable {
    /**
     * Each source has a required type, while its src may be null.
     */
    @kotlinx.serialization.Serializable
    data class TvSourcesObject(
        val type: String,
        val src: String?
    ) : Serializable
}
