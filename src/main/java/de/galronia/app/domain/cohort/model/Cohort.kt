/*
 * Holds a cohort's id and alias; equality, hashing and the text form all use both fields.
 */
package de.galronia.app.domain.cohort.model

class Cohort(val id: String, val alias: CohortAlias) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is Cohort) return false
        return id == other.id &&
                alias == other.alias
    }

    override fun hashCode(): Int {
        // Uses the usual 31 multiplier, so cohorts with the same id and alias hash alike.
        var result = id.hashCode()
        result = 31 * result + alias.hashCode()
        return result
    }

    override fun toString() = "Cohort(id=$id, alias=$alias)"
}
