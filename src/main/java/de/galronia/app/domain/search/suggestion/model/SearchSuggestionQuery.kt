/*
 * Wraps a suggestion query string; two instances are equal exactly when their query text is equal.
 */
package de.galronia.app.domain.search.suggestion.model

class SearchSuggestionQuery(
    val query: String
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchSuggestionQuery) return false
        return this.query == other.query
    }

    /**
     * The hash is the query's hashCode times 31, wrapping on overflow, so equal queries always
     * hash equally.
     */
    override fun hashCode(): Int {
        var result = query.hashCode()
        result = 31 * result
        return result
    }

    override fun toString(): String {
        return "SearchSuggestionQuery(query=$query, size=null)"
    }
}
