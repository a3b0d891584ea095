package de.galronia.app.zenvivel.player.compose

import androidx.compose.runtime.MutableState

/**
 * SeekBarDragEffect - Collects interactions and updates the drag state
 * through DragStateCollector.
 */
internal class SeekBarDragEffect(
    private val interactionSource: D.i_2,
    private val dragState: MutableState<DragState>
) {
    /**
     * Suspends for as long as the flow from c() runs; cancel the caller to stop updates.
     */
    suspend operator fun invoke() {
        interactionSource.c().collect(DragStateCollector(dragState))
    }
}
