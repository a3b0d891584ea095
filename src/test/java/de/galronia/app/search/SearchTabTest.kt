package de.galronia.app.search

import androidx.navigation.createGraph
import androidx.navigation.fragment.fragment
import app.di4.AppModules
import app.di4.appModules
import de.galronia.app.R
import de.galronia.app.domain.category.model.Category
import de.galronia.app.domain.testing.RecordingFake
import de.galronia.app.home.standInRepositories
import de.galronia.app.main.MainActivity
import de.galronia.app.search.tab.SearchTabFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import repository.CategoryRepository
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SearchTabTest {
    @After fun tearDown() { stopKoin() }

    @Test
    fun searchTabOpensItsScreenAndLoadsTheRootCategories() {
        val categories = listOf(Category.Root(1, "Haushalt", "Haushalt", true), Category.Root(2, "Beauty", "Beauty", true))
        val repository = RecordingFake(CategoryRepository::class.java, answers = mapOf("getChildCategories" to categories))
        val categoryRepository = module { single { repository.instance } }
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(appModules + AppModules.modules + standInRepositories + categoryRepository)
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val navController = activity.navController!!
        navController.graph = navController.createGraph(R.id.main_nav_graph, R.id.search_tab_root) { fragment<SearchTabFragment>(R.id.search_tab_root) }
        repeat(3) { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) }

        // The tab opens its screen, whose categories view model loads the category tree's roots.
        assertTrue(activity.navHost!!.childFragmentManager.primaryNavigationFragment is SearchTabFragment)
        assertEquals(1, repository.called("getChildCategories").size)
    }
}
