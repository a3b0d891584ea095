package de.galronia.app.home

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import de.galronia.app.KoinStoppedTest
import de.galronia.app.R
import de.galronia.app.Screen.awaitValue
import de.galronia.app.domain.testing.RecordingFake
import de.galronia.app.home.model.HomeTabType
import de.galronia.app.search.result.node
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.dsl.module
import app.domain.search.SearchHistoryRepository

/** Home's Categories page: a category's tap caches its query, then opens its results (they read the query once). */
class CategoriesPageTapJobTest : KoinStoppedTest() {
    @Test
    fun aTappedCategoryOpensItsResultsOnceItsQueryIsCached() {
        val history = RecordingFake(SearchHistoryRepository::class.java)
        val koin = startStandInKoin(module { single { history.instance } })
        val (controller, page) = openHomePage(HomeTabType.Categories.position)
        de.galronia.app.search.awaitStoredCategoryTree(koin)
        // awaitValue repeats the lambda until node finds a semantics node whose text list holds
        // Beauty.
        val beauty = awaitValue { de.galronia.app.Screen.visibleText(page.requireView()); node(page.requireView()) { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Beauty" } == true } }
        // The text node itself may not be clickable, so the parent chain is walked up to the first
        // node with an OnClick action, and that action is invoked.
        generateSequence(beauty) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()

        // the queries cached when the results open
        val (results, cached) = awaitValue {
            // Yields null until the current back stack entry is the search result destination. It
            // then pairs that entry with the single argument of each
            // cacheSearchResultQueryFromCategoryPath call; single throws if a call had more than
            // one argument.
            controller.get().navController?.currentBackStackEntry?.takeIf { it.destination.id == R.id.searchResultFragment }
                ?.let { it to history.called("cacheSearchResultQueryFromCategoryPath").map { call -> call.second.single() } }
        }
        assertEquals("Beauty", results.arguments?.getString("title"))
        // One cached query, read when the results opened.
        assertEquals(listOf("Beauty"), cached)
        controller.pause().stop().destroy()
    }
}
