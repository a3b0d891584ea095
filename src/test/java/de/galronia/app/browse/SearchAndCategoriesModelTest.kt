/*
 * Checks search and categories model classes without running screens. The first test decodes a
 * suggestion item from JSON. The second finds the category facet by its name and raw value. The
 * third covers the sale tile's title, path and events. That last test shows search tab events are
 * also CategoriesUiEvent subtypes, so the shared categories handling receives them through the
 * OnClick and OnGridIsVisible cases.
 */
package de.galronia.app.browse

import org.robolectric.RuntimeEnvironment
import android.content.Context
import de.galronia.app.categories.model.CategoriesUiEvent
import de.galronia.app.categories.model.CategoryClickInfo
import de.galronia.app.categories.model.CategoryUiModel
import de.galronia.app.search.tab.model.SearchTabUiEvent
import de.galronia.search.search.domain.model.FacetGroup
import de.galronia.search.search.domain.model.FacetGroupName
import de.galronia.search.search.domain.model.FacetGroupOption
import de.galronia.search.suggestion.domain.model.SearchSuggestionType
import de.galronia.search.suggestion.domain.model.SuggestionItem
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchAndCategoriesModelTest {

    /** A suggestion as the suggest endpoint sends it. */
    @Test
    fun suggestionItemDecodesWithItsType() {
        // The null fields are given explicitly. The image's width and height decode as numbers,
        // and redirect stays null.
        val item = Json.decodeFromString<SuggestionItem>(
            """{"text":"Gartenschere","type":"PRODUCT","categoryPath":null,"baseProductNo":"123456",
               "image":{"url":"https://pic.shop.example/1.jpg","height":10,"width":20},"redirect":null,"targetId":null}"""
        )
        assertEquals(SearchSuggestionType.PRODUCT, item.type)
        assertEquals(20, item.image?.width)
        assertNull(item.redirect)
    }

    /** The category facet is found by name among a result's facets. */
    @Test
    fun categoryFacetIsFoundByName() {
        val facets = listOf(
            FacetGroup.Standard(FacetGroupName.BRAND, "Marke", listOf(FacetGroupOption("a", "A", 1))),
            FacetGroup.Standard(FacetGroupName.CATEGORY_PATH, "Kategorie", listOf(FacetGroupOption("mode", "Mode", 3))),
        )
        val category = facets.find { it.name == FacetGroupName.CATEGORY_PATH } as FacetGroup.Standard
        assertEquals(3, category.options.single().docCount)
        // The enum's rawValue maps the transmitted name back to CATEGORY_PATH.
        assertEquals(FacetGroupName.CATEGORY_PATH, FacetGroupName.entries.first { it.rawValue == "category_path_filter" })
    }

    /** The sale category and a click on it from the search tab's category grid. */
    @Test
    fun saleCategoryClickFromSearchTabReachesCategoryHandling() {
        val context = RuntimeEnvironment.getApplication() as Context
        val sale = CategoryUiModel.SalesCampaign(id = 1L, name = "Sale", serializedTrackingInfo = null)
        // The title comes from the string resource behind titleResId, not from the model's name
        // field.
        assertEquals("Sale", context.getString(sale.titleResId))
        assertEquals("sale-alle-angebote-entdecken", sale.path)

        // The position and count travel with the click info but are not checked here.
        val event: CategoriesUiEvent = SearchTabUiEvent.OnCategoryClick(CategoryClickInfo(sale, position = 0, count = 5))
        assertEquals(sale, (event as CategoriesUiEvent.OnClick).clickInfo.uiModel)
        val visible: CategoriesUiEvent = SearchTabUiEvent.OnCategoriesGridIsVisible("grid-key")
        assertEquals("grid-key", (visible as CategoriesUiEvent.OnGridIsVisible).categoryKey)
    }
}
