package de.galronia.app.zenvivel.player.compose

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.flow.FlowCollector

/**
 * DragStateCollector - FlowCollector for drag interaction state updates.
 *
 * Processes interactions:
 * - D.b_2 → DragState.Dragging
 * - D.c_2, D.a_2 → DragState.Idle
 * - Other interactions → ignored
 */
internal class DragStateCollector(
    private val dragState: MutableState<DragState>
) : FlowCollector<D.h_2> {
    override suspend fun emit(value: D.h_2) {
        // No else branch: any other interaction leaves dragState unchanged, so it holds its last
        // value.
        when (value) {
            is D.b_2 -> {
                dragState.value = DragState.Dragging
            }
            is D.c_2, is D.a_2 -> {
                dragState.value = DragState.Idle
            }
        }
    }
}
