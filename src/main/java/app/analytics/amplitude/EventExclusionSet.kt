/*
 * Filters event names against a mutable hash set; equality and hash code follow the set's current
 * contents, so both change when names are added.
 */
package app.analytics.amplitude

/**
 * Holds the names that [isAllowed] rejects.
 */
class EventExclusionSet {
    val excluded = hashSetOf<String>()

    fun isAllowed(eventName: String): Boolean = !excluded.contains(eventName)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (javaClass != other?.javaClass) return false

        other as EventExclusionSet

        return excluded == other.excluded
    }

    override fun hashCode(): Int = excluded.hashCode()

}
