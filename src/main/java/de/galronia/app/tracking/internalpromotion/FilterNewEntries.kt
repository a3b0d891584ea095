package de.galronia.app.tracking.internalpromotion

// Returns the entries that were not tracked before and, if there are any,
// remembers the current entries as the tracked ones.
fun InternalPromotionViewModel.filterNewEntries(currentEntries:Set<Any>): Set<Any> {
    val newEntries = if (trackedVisibleItems.isEmpty()) {
        currentEntries
    } else {
        // Keeps only entries not tracked yet; e.g. current {A, B} with tracked {B, C} gives {A}.
        currentEntries subtract (currentEntries intersect trackedVisibleItems)
    }

    // When nothing is new, the tracked set stays unchanged, even if entries have disappeared.
    if (newEntries.isNotEmpty()) {
        trackedVisibleItems.clear()
        trackedVisibleItems.addAll(currentEntries)
    }
    return newEntries
}
