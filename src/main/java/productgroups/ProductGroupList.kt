package productgroups

import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState

/** The page's complete product grids, whose views are tracked (used by the dynamic content screen). */
typealias ProductGroupList = List<DynamicContentElementUiState.Product.Grid.Complete>
