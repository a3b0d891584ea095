package com.ixbefen.chat.corelib.ui.box.composable.reaction

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.unit.IntSize
import chat.reactions.ReactionEntry
import com.ixbefen.chat.corelib.ui.box.model.ChatReactionUiModel
import logging.Logger2

/**
 * Adds reactions to the box
 * In [model] count defines the amount of the reactions which be spawned in the [items] [SnapshotStateList]
 * [sizeState] holds the size of the box
 * @see [chat.reactions.ReactionEntry]
 * @see fadingReactionAnimation
 */
internal fun addReactions(
    items: SnapshotStateList<ReactionEntry>,
    model: ChatReactionUiModel,
    sizeState: MutableState<IntSize>
) {
    // IntSize.Zero means the box is not measured yet, so every reaction would spawn at 0,0; the
    // call is dropped and only logged.
    if (sizeState.value != IntSize.Zero) {
        // The spawn point is the bottom centre of the box; for example, 300x500 gives x=150,
        // y=500.
        val x = sizeState.value.width.div(2)
        val y = sizeState.value.height
        // A count of zero or less adds nothing.
        repeat(model.count) {
            items.add(ReactionEntry(model, x, y))
        }
    } else {
        Logger2.logError("Adding reactions not possible, size state not ready ${items.size}")
    }
}
