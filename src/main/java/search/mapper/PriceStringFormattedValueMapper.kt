package search.mapper

import app.mapper3.DefaultDispatcher

/**
 * The price facet's display text (FacetGroupOptionMapperImpl, SearchFilterGroupOptionMapperImpl
 * call it): the search service's range "10-50" (or "*-10", "50-*") shown as "10 € – 50 €".
 */
class PriceStringFormattedValueMapper(defaultDispatcher: DefaultDispatcher) : StringMapper(defaultDispatcher) {
    override suspend fun mapEntity(value: String): String {
        val (from, to) = value.split('-').map { it.trim() }.let { it.first() to it.getOrNull(1) }
        return when {
            to == null -> "$from €"
            from == "*" || from.isEmpty() -> "< $to €"
            to == "*" || to.isEmpty() -> "> $from €"
            else -> "$from € – $to €"
        }
    }
}
