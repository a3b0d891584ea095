package de.galronia.app.domain.tvshow.model

import er.b_2
import Sq.d_2
import java.io.Serializable

/**
 * A null urls is distinct from an empty list, so callers must handle both.
 */
@d_2
@b_2
data class TvUrlObjects(
    val urls: List<TvUrlObject>?
) : Serializable
