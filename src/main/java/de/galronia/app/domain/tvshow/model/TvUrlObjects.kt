/*
 * Wraps an optional list of TV URL objects; @Keep stops code shrinking from removing or renaming
 * it.
 */
package de.galronia.app.domain.tvshow.model

import androidx.annotation.Keep
import java.io.Serializable

@kotlinx.serialization.Serializable
@Keep
data class TvUrlObjects(
    val urls: List<TvUrlObject>?
) : Serializable
