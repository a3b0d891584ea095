/*
 * Passes each value to the downstream collector after the view model converts it into a product
 * item model list.
 */
package de.galronia.app.dynamiccontent.viewmodel

import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState

import kotlinx.coroutines.flow.FlowCollector

class ViewModelFlowCollector<T>(
    private val downstream: FlowCollector<Any?>,
    private val viewModel: DynamicContentViewModel
) : FlowCollector<T> {

    /**
     * The cast checks only that the value is a List; its element types are not checked here, so a
     * wrong element type shows up later, when the view model reads the elements.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: T) {
        downstream.emit(
            value =
                viewModel.toProductItemUiModelList(
                    elementList = value as List<DynamicContentElementUiState>
                )
        )
        return
    }
}
