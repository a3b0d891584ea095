package de.galronia.app.domain.tvshow.model

import Sq.d_2
import java.io.Serializable

@d_2
data class TvUrlObject(
    val sources: List<TvSourcesObject>?,
    val poster: String?
) : Serializable {
    /**
     * This is Serializable as well because the outer object keeps a list of these, and serializing
     * it serializes each element.
     */
    data class TvSourcesObject(
        val type: String,
        val src: String?
    ) : Serializable
}
