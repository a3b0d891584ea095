/*
 * Acts as a function that returns the banners newly found visible: it picks grid items from the
 * current layout info, reads their keys as JSON tracking infos, and diffs them against the set
 * kept in the shared Ref, which persists between calls.
 */
package de.galronia.app.dynamiccontent.fragment

import androidx.compose.foundation.lazy.grid.LazyGridState
import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState
import kotlin.jvm.internal.Ref
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import app.compose.layout.isItemOutsideBounds
import logging.Logger

/**
 * Decodes the banner tracking infos from the keys of the matching grid items and returns
 * only those that were not returned by the previous call.
 */
internal class VisibleTrackingCollector(
    val state: LazyGridState,
    private val visibleSet: Ref.ObjectRef<Set<DynamicContentElementUiState.Banner.TrackingInfo>>
) : () -> ImmutableList<DynamicContentElementUiState.Banner.TrackingInfo> {

    override fun invoke(): ImmutableList<DynamicContentElementUiState.Banner.TrackingInfo> {
        // Items are chosen by isItemOutsideBounds with 0.1f, from the layout info as it is on each
        // call.
        val toEviction = state.layoutInfo.visibleItemsInfo.filter {
            state.layoutInfo.isItemOutsideBounds(
                it,
                0.1f
            )
        }
        val set = toEviction.mapNotNull {
            val key = it.key.toString()
            try {
                Json.decodeFromString<DynamicContentElementUiState.Banner.TrackingInfo>(key)
            } catch (e: Throwable) {
                // Keys that fail to decode as tracking infos are dropped silently; only other
                // errors are logged.
                if (e !is SerializationException) Logger.e(e, "Error trying to getVisibleInfoTrackingSet Grid ${it.key}")
                null
            }
        }
        val currentSet = set.toImmutableList()
        val mutableSet = currentSet.toMutableSet()
        // Example: previous {A, B} and current [B, C] return [C]; the first call, with an empty
        // previous set, returns everything, and duplicate keys collapse to one.
        mutableSet.removeAll(visibleSet.element)
        // The previous set is replaced, not merged, so a banner that leaves and comes back is
        // returned again.
        visibleSet.element = currentSet.toMutableSet()
        return mutableSet.toImmutableList()
    }
}
