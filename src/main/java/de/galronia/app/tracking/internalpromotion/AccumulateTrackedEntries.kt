package de.galronia.app.tracking.internalpromotion

// Adds the newly visible entries to the accumulated set and returns that same set.
suspend fun accumulateTrackedEntries(
    accumulated: MutableSet<Any>,
    newEntries: List<Any>
): MutableSet<Any> {
    // Entries already present are not added again because the accumulated collection is a set.
    accumulated.addAll(newEntries)
    return accumulated
}
