package app.tracking9

import kotlinx.collections.immutable.ImmutableSet

/**
 * Holds a set of items together with an integer range.
 */
data class TrackingItemSetAndRange<T>(val items: ImmutableSet<T>, val range: IntRange)
