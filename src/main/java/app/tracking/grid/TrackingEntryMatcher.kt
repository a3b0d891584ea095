package app.tracking.grid

import androidx.compose.foundation.lazy.grid.LazyGridItemInfo
import androidx.compose.foundation.lazy.grid.LazyGridState
import app.compose.layout.isItemOutsideBounds
import kotlinx.serialization.json.Json

/**
 * Decides whether a lazy grid item belongs to an entry. It decodes the item key as
 * ShouldBeConsideredForGridTracking JSON and compares the entryId.
 */
object TrackingEntryMatcher {
    fun matchesEntry(
        lazyGridState: LazyGridState,
        itemInfo: LazyGridItemInfo,
        entryId: String,
    ): Boolean {
        if (!lazyGridState.layoutInfo.isItemOutsideBounds(itemInfo, 0.1f)) return false
        val itemKey = itemInfo.key.toString()
        // A key that is not such JSON, for example a plain string or a number, fails to decode and
        // gives false instead of throwing.
        val trackingEntry = runCatching {
            Json.decodeFromString(
                deserializer = ShouldBeConsideredForGridTracking.serializer(),
                string = itemKey,
            )
        }.getOrNull()
        return trackingEntry != null && trackingEntry.entryId == entryId
    }
}
