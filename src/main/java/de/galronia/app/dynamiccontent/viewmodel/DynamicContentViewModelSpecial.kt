/*
 * Emits, for each Complete UI state, its complete product grid elements; other states emit
 * nothing.
 */
package de.galronia.app.dynamiccontent.viewmodel

import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState
import de.galronia.app.dynamiccontent.model.DynamicContentUiState
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull

/**
 * A Complete state with no matching grids still emits an empty list.
 */
val DynamicContentViewModel.completeProductGrids
    get() = uiState.map { (it as? DynamicContentUiState.Complete)?.uiElementUiStates }
        .mapNotNull { elements -> elements?.filterIsInstance<DynamicContentElementUiState.Product.Grid.Complete>() }
