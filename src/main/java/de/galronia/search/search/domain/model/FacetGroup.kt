package de.galronia.search.search.domain.model

/** A facet group of a search result: one group as the response gives it, or the size groups combined. */
sealed class FacetGroup {
    abstract val name: FacetGroupName
    abstract val priority: Int

    data class Standard(
        override val name: FacetGroupName,
        val displayName: String,
        val options: List<FacetGroupOption>,
        override val priority: Int = 0,
    ) : FacetGroup()

    /** The size groups (women's, men's, international) shown as one group. */
    data class Combined(
        override val name: FacetGroupName,
        val groups: List<Standard>,
        override val priority: Int = groups.minOfOrNull { it.priority } ?: 0,
        val displayName: String = groups.firstOrNull()?.displayName.orEmpty(),
    ) : FacetGroup() {
        enum class Gender { MEN, WOMEN }

        /** The men's and the women's size groups (a plain size group counts for both). */
        val standardsByGender: Map<Gender, List<Standard>>
            get() = mapOf(
                Gender.MEN to groups.filter { it.name in MEN_SIZES || it.name == FacetGroupName.SIZE },
                Gender.WOMEN to groups.filter { it.name !in MEN_SIZES },
            ).filterValues { it.isNotEmpty() }

        private companion object {
            val MEN_SIZES = listOf(FacetGroupName.MEN_STANDARD_COMBO, FacetGroupName.MEN_SHORT_SIZE)
        }
    }
}
