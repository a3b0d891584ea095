/*
 * Checks the categories grid in two layers. The first is the mapper that turns a category list
 * into the complete UI state. The second is the CategoriesSurface composable rendered into a bare
 * activity. The complete helper runs the mapper synchronously. The show helper sets the composable
 * as content, advances the main looper and returns the texts visible under the decor view, so the
 * assertions work on displayed strings.
 */
package de.galronia.app.browse

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import de.galronia.app.Screen
import de.galronia.app.categories.compose.CategoriesSurface
import de.galronia.app.categories.mapper.CategoryListToCompleteCategoriesUiStateMapper
import de.galronia.app.categories.mapper.RootCategoryToRootCategoryUiModelMapper
import de.galronia.app.categories.model.CategoriesUiState
import de.galronia.app.categories.model.CategoryUiModel
import de.galronia.app.domain.category.model.Category
import de.galronia.app.home.category.model.CategoriesScreenUiEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The categories grid of the search tab and the home tab's categories page. */
@RunWith(RobolectricTestRunner::class)
class CategoriesTest {
    /**
     * Both mappers run on Dispatchers.Unconfined, so map completes inside runBlocking on the
     * calling thread.
     */
    private val mapper = CategoryListToCompleteCategoriesUiStateMapper(
        RootCategoryToRootCategoryUiModelMapper(Dispatchers.Unconfined), Dispatchers.Unconfined,
    )

    private fun complete(vararg categories: Category) = runBlocking { mapper.map(categories.toList()) }

    @Test
    fun onlyRootCategoriesBecomeTilesAndTheSaleEntryIsACampaignTile() {
        val state = complete(
            Category.Root(1, "Haushalt", "Haushalt", true),
            Category.Default(2, 1, "Haushalt/Küche", "Küche", true),
            Category.Root(3, "Schmuck", "Schmuck", true),
            Category.Root(-24, "sale-alle-angebote-entdecken", "Angebote", false),
        )
        // The Default child with id 2 is left out. The roots keep their input order, including the
        // sale root with its negative id.
        assertEquals(listOf(1L, 3L, -24L), state.categoryUiModels.map { it.id })
        // a known root path gets its own icon, an unknown one the fallback icon
        assertEquals(2131230881, state.categoryUiModels[0].iconResId)
        assertEquals(2131230880, state.categoryUiModels[1].iconResId)
        // The sale entry becomes a SalesCampaign tile rather than a plain category tile.
        assertTrue(state.categoryUiModels[2] is CategoryUiModel.SalesCampaign)
        assertTrue(state.categoryTrackingInfoKey!!.contains("tracking_categories"))
    }

    private fun show(state: CategoriesUiState, onEvent: (CategoriesScreenUiEvent) -> Unit = {}): List<String> {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { CategoriesSurface(categoriesUiState = state, onCategoriesScreenUiEvent = onEvent) }
        // Three one-second idles of the main looper give composition and layout time to settle
        // before the text is read.
        repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)) }
        return Screen.visibleText(activity.window.decorView)
    }

    @Test
    fun gridShowsTheCategoryNames() {
        val texts = show(complete(Category.Root(1, "Haushalt", "Haushalt", true), Category.Root(3, "Beauty", "Beauty", true)))
        assertTrue(texts.toString(), texts.containsAll(listOf("Haushalt", "Beauty")))
    }

    @Test
    fun errorStateOffersARetry() {
        val events = mutableListOf<CategoriesScreenUiEvent>()
        val texts = show(CategoriesUiState.Error) { events += it }
        // Only the retry label is checked. The collected events are not asserted.
        assertTrue(texts.toString(), texts.contains("Retry"))
    }
}
