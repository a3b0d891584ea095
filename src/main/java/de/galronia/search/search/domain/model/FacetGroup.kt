package de.galronia.search.search.domain.model

/** A facet group of a search result: one group as the response gives it, or the size groups combined. */
sealed class FacetGroup {
    abstract val name: FacetGroupName

    data class Standard(
        override val name: FacetGroupName,
        val displayName: String,
        val options: List<FacetGroupOption>,
    ) : FacetGroup()
}
