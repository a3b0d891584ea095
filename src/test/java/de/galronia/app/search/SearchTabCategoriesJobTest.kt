package de.galronia.app.search

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import de.galronia.app.KoinStoppedTest
import de.galronia.app.R
import de.galronia.app.Screen.awaitValue
import de.galronia.app.domain.testing.RecordingFake
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.home.openHomePage
import de.galronia.app.home.startStandInKoin
import de.galronia.app.search.result.node
import de.galronia.app.search.tab.SearchTabFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.dsl.module
import tracking.TrackingRepository

/** The Search tab's categories: their grid, while the tab is resumed, is tracked as seen on the tab; a tap opens the category's results. */
class SearchTabCategoriesJobTest : KoinStoppedTest() {
    @Test
    fun theTabTracksItsCategoriesSeenAndATappedCategoryOpensItsResults() {
        // The fake records each call by method name with its arguments, which the tracking wait
        // below reads.
        val tracking = RecordingFake(TrackingRepository::class.java)
        val koin = startStandInKoin(module { single { tracking.instance } })
        val (controller, _) = openHomePage(0)
        awaitStoredCategoryTree(koin)
        controller.get().navigationBinding.navigationView.selectedItemId = R.id.bottom_bar_search
        val tab = awaitValue { controller.get().navHost!!.childFragmentManager.primaryNavigationFragment as? SearchTabFragment }
        // visibleText runs first on each try so the tab is laid out and its semantics tree holds
        // the Beauty text.
        val beauty = awaitValue { de.galronia.app.Screen.visibleText(tab.requireView()); node(tab.requireView()) { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Beauty" } == true } }
        // (the Shop page may track its own categories seen)
        awaitValue { tracking.called("trackCategoryView").firstOrNull { it.second[1] == Screen.SearchTab } }

        // The text node itself has no click action: the walk climbs parents to the first one with
        // OnClick and invokes that.
        generateSequence(beauty) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        // The wait ends only when the current back stack entry is the result destination, not on
        // any navigation.
        val results = awaitValue { controller.get().navController?.currentBackStackEntry?.takeIf { it.destination.id == R.id.searchResultFragment } }
        assertEquals("Beauty", results.arguments?.getString("title"))
        // Ending the activity's lifecycle stops its view models' work before the base class stops
        // Koin.
        controller.pause().stop().destroy()
    }
}
