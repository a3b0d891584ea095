package de.galronia.app.search.result

import de.galronia.app.search.result.model.SearchResultUiState
import de.galronia.app.search.result.model.SortAttributeUiModel
import de.galronia.search.search.domain.model.SortingType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/**
 * F3 filters and sort: on the result screen a sort option from the sort sheet reloads the results
 * in that order.
 */
@RunWith(RobolectricTestRunner::class)
class SearchFilterJobTest {
    @After fun tearDown() { stopKoin() }

    @Test
    fun sortOptionReordersTheResults() {
        val (controller, screen) = openResults("für")
        val viewModel = screen.getSearchResultViewModel()
        val all = await { viewModel.uiState.value as? SearchResultUiState.WithResults }.searchResultsUiModel
        assertEquals(listOf("Keramik-Bratpfanne 28 cm", "Hyaluron-Serum 30 ml"), all.productItemUiModels.map { it.name })

        // the sort sheet's option row hands its sort type to the fragment's sort handler
        SearchResultSortHandler(screen)(SortingType.PRICE_ASCENDING)
        val sorted = await {
            (viewModel.uiState.value as? SearchResultUiState.WithResults)?.searchResultsUiModel
                ?.takeIf { it.appliedSortingUiModel == SortAttributeUiModel.PRICE_ASCENDING }
        }
        assertEquals(listOf("Hyaluron-Serum 30 ml", "Keramik-Bratpfanne 28 cm"), sorted.productItemUiModels.map { it.name })
        controller.pause().stop().destroy()
    }
}
