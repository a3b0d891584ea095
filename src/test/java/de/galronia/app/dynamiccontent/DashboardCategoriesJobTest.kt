package de.galronia.app.dynamiccontent

import de.galronia.app.KoinStoppedTest
import de.galronia.app.R
import de.galronia.app.Screen.awaitValue
import de.galronia.app.categories.model.CategoryClickInfo
import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState
import de.galronia.app.dynamiccontent.model.DynamicContentUiEvent
import de.galronia.app.dynamiccontent.model.DynamicContentUiState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import usecase.GetChildCategoriesUseCase

/** The dashboard's categories container shows the root categories; a category opens its search results. */
class DashboardCategoriesJobTest : KoinStoppedTest() {
    @Test
    fun dashboardListsTheRootCategoriesAndACategoryOpensItsResults() {
        val koin = startShopKoin()
        val controller = startShop()
        val viewModel = awaitValue { shownPages(controller.get().supportFragmentManager).firstOrNull() }.dynamicContentViewModel
        fun elements() = (viewModel.uiStateFlow.value as? DynamicContentUiState.Complete)?.uiElementUiStates

        // the app's start loads the category tree while the page loads; once stored, the page's retry shows it
        awaitValue { runBlocking { koin.get<GetChildCategoriesUseCase>()() }.takeIf { all -> all.any { it.name == "Beauty" } } }
        viewModel.handle(DynamicContentUiEvent.Retry)
        val container = awaitValue {
            elements()?.filterIsInstance<DynamicContentElementUiState.CategoriesContainer.Complete>()?.singleOrNull()
                ?.takeIf { complete -> complete.uiModel.categories.any { it.name == "Beauty" } }
        }
        assertEquals("Kategorien", container.uiModel.title)
        val categories = container.uiModel.categories
        assertTrue(categories.map { it.name }.toString(), categories.map { it.name }.containsAll(listOf("Haushalt", "Beauty", "Schmuck")))

        val beauty = categories.indexOfFirst { it.name == "Beauty" }
        // a tile's click (the grid hands it to the view model): the page opens the category's results
        viewModel.handle(DynamicContentUiEvent.OnCategoryClick(CategoryClickInfo(categories[beauty], beauty, categories.size)))
        val results = awaitValue { controller.get().navController?.currentBackStackEntry?.takeIf { it.destination.id == R.id.searchResultFragment } }
        assertEquals("Beauty", results.arguments?.getString("title"))
        controller.pause().stop().destroy()
    }
}
