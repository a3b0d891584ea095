package de.galronia.app.dynamiccontent

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.di4.AppModules
import app.di4.appModules
import de.galronia.app.R
import de.galronia.app.Screen
import de.galronia.app.categories.model.CategoryClickInfo
import de.galronia.app.dynamiccontent.fragment.DynamicContentFragment
import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState
import de.galronia.app.dynamiccontent.model.DynamicContentUiEvent
import de.galronia.app.dynamiccontent.model.DynamicContentUiState
import de.galronia.app.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import usecase.GetChildCategoriesUseCase
import java.util.concurrent.TimeUnit

/** The dashboard's categories container shows the root categories; a category opens its search results. */
@RunWith(RobolectricTestRunner::class)
class DashboardCategoriesJobTest {
    @After fun tearDown() { stopKoin() }

    private var state: () -> Any? = { null }

    private fun <T : Any> await(what: () -> T?): T {
        val end = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < end) {
            what()?.let { return it }
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        return checkNotNull(what()) { "condition not met within 60 s; state: ${state()}" }
    }

    private fun shownPages(manager: FragmentManager): List<DynamicContentFragment> =
        manager.fragments.flatMap { f: Fragment -> listOfNotNull(f as? DynamicContentFragment) + shownPages(f.childFragmentManager) }

    @Test
    fun dashboardListsTheRootCategoriesAndACategoryOpensItsResults() {
        stubs.backend.BackendStandIn.start()
        val koin = startKoin { androidContext(RuntimeEnvironment.getApplication()); modules(appModules + AppModules.modules) }.koin
        koin.get<countryusecase.SetSelectedCountryCodeUseCase>().repository.setSelectedCountryCode("DE")
        Screen.animationsOff()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val viewModel = await { shownPages(controller.get().supportFragmentManager).firstOrNull() }.dynamicContentViewModel
        state = { viewModel.uiStateFlow.value }
        fun elements() = (viewModel.uiStateFlow.value as? DynamicContentUiState.Complete)?.uiElementUiStates

        // the app's start loads the category tree while the page loads; once stored, the page's retry shows it
        await { runBlocking { koin.get<GetChildCategoriesUseCase>()() }.takeIf { all -> all.any { it.name == "Beauty" } } }
        viewModel.handle(DynamicContentUiEvent.Retry)
        val container = await {
            elements()?.filterIsInstance<DynamicContentElementUiState.CategoriesContainer.Complete>()?.singleOrNull()
                ?.takeIf { complete -> complete.uiModel.categories.any { it.name == "Beauty" } }
        }
        assertEquals("Kategorien", container.uiModel.title)
        val categories = container.uiModel.categories
        assertTrue(categories.map { it.name }.toString(), categories.map { it.name }.containsAll(listOf("Haushalt", "Beauty", "Schmuck")))

        val beauty = categories.indexOfFirst { it.name == "Beauty" }
        // a tile's click (the grid hands it to the view model): the page opens the category's results
        viewModel.handle(DynamicContentUiEvent.OnCategoryClick(CategoryClickInfo(categories[beauty], beauty, categories.size)))
        val results = await { controller.get().navController?.currentBackStackEntry?.takeIf { it.destination.id == R.id.searchResultFragment } }
        assertEquals("Beauty", results.arguments?.getString("title"))
        controller.pause().stop().destroy()
    }
}
