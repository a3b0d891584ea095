/*
 * Builds two tracking event mappers by hand, each a nest of smaller mappers that all get
 * Dispatchers.Unconfined, and runs them inside runBlocking. The first mapper turns a search
 * results ProductVariantListView into a product_list_view event. Its test checks the list name,
 * type, count and filters, and the items for the visible range. The second maps a Recommendations
 * ProductListView with one product and checks the item fields taken from that product's available
 * variant.
 */
package de.galronia.app.search

import app.data.variant.ProductVariantListTypeMapper
import app.data.variant.SearchFilterGroupMapper
import app.data.variant.SearchResultsKeyMapper
import app.product.property.ProductPropertyMapper
import app.tracking.mapper5.ProductPropertiesMapper
import app.util.collections.IndexedModelMapper
import de.galronia.app.data.tracking.view.mapper.productvariant.ProductVariantListViewTrackingParametersToListInfoMapper
import de.galronia.app.data.tracking.view.mapper.productvariant.ProductVariantListViewTrackingParametersToProductPropertyMapper
import de.galronia.app.data.tracking.view.mapper.productvariant.ProductVariantListViewTrackingParametersToTrackingEventMapper
import de.galronia.app.data.tracking.view.mapper.productvariant.ProductVariantViewMapper
import de.galronia.app.domain.tracking.view.model.ProductVariantListView
import de.galronia.search.search.domain.model.DetailedName
import de.galronia.search.search.domain.model.DetailedPrice
import de.galronia.search.search.domain.model.DisplayPrice
import de.galronia.search.search.domain.model.FilterParameterKey
import de.galronia.search.search.domain.model.ProductVariant
import de.galronia.search.search.domain.model.SearchFilter
import de.galronia.search.search.domain.model.VariantDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import de.galronia.app.data.tracking.impression.mapper.IndexedProductToProductPropertyItemMapper
import de.galronia.app.data.tracking.view.mapper.ProductListViewTrackingParametersToListInfoMapper
import de.galronia.app.data.tracking.view.mapper.ProductListViewTrackingParametersToProductPropertyMapper
import de.galronia.app.data.tracking.view.mapper.ProductListViewTrackingParametersToTrackingEventMapper
import de.galronia.app.domain.product.model.Brand
import de.galronia.app.domain.product.model.Product
import de.galronia.app.domain.product.model.VariantDimension
import de.galronia.app.domain.tracking.view.model.ProductListView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The search results' list view event (ListViewTrackingSink's ProductVariantListView path). */
@RunWith(RobolectricTestRunner::class)
class ProductListViewTrackingTest {
    /**
     * Unconfined starts the mappers' work in the calling thread, so runBlocking needs no other
     * thread.
     */
    private val d = Dispatchers.Unconfined
    /**
     * The event mapper wraps a property mapper, which in turn wraps the list info mapper and an
     * IndexedModelMapper, and ProductPropertiesMapper is the event mapper's second input.
     */
    private val mapper = ProductVariantListViewTrackingParametersToTrackingEventMapper(
        ProductVariantListViewTrackingParametersToProductPropertyMapper(
            ProductPropertyMapper(d),
            ProductVariantListViewTrackingParametersToListInfoMapper(
                ProductVariantListTypeMapper(d), ProductVariantViewMapper(SearchResultsKeyMapper(d), d), SearchFilterGroupMapper(d), d),
            IndexedModelMapper(d), d),
        ProductPropertiesMapper(d), d)

    /**
     * Every variant gets the same brand, category, colour rot and size 28 cm, a 39.99 display
     * price and a 49.99 detailed price; only the SKU and the stock flag vary.
     */
    private fun variant(sku: String, inStock: Boolean) = ProductVariant(
        "B$sku", DetailedName("Pfannen-Marke", "PM"), "Haushalt/Pfannen", null, DetailedName("Pfanne $sku", "P"), null,
        VariantDetails(sku, null, emptyList(), listOf("rot"), emptyList(), emptyList(), listOf("28 cm"), null, inStock),
        DisplayPrice(false, 39.99, DetailedPrice(20, 49.99), null, null, true, 20, null), true, false, null, null, null, emptyList())

    @Test
    fun visibleSearchResultsBecomeOneProductListViewWithTheirListAndPositions() = runBlocking {
        // Three variants, a visible range of 4..5, 40 results in all, two filters and the search
        // term Pfanne.
        val view = ProductVariantListView.SearchResults.Explicit(
            arrayListOf(variant("111", true), variant("222", false), variant("333", true)), 4..5, 40,
            listOf(SearchFilter(FilterParameterKey.COLOR_FAMILY_FILTER, "rot"), SearchFilter(FilterParameterKey.CATEGORY_PATH_FILTER, "Haushalt")),
            "Pfanne")

        val event = mapper.map(view)

        assertEquals("product_list_view", event.name)
        val params = event.params!!
        // The search term appears lower-cased as the last part of the name.
        assertEquals("catalog | search | standard | pfanne", params["list_name"])
        assertEquals("search", params["list_type"])
        // items_count is the given total of 40, not the three variants passed in.
        assertEquals(40, params["items_count"])
        assertEquals(true, params["list_is_filtered"])
        // the category path is no list filter, and a key loses its "_filter"
        assertEquals(mapOf("color_family" to setOf("rot")), params["list_filter"])
        @Suppress("UNCHECKED_CAST") val items = params["items"] as List<Map<String, Any?>>
        // only as many items as the visible range has indices, each at its 1-based place in the list
        assertEquals(listOf("111", "222"), items.map { it["sku"] })
        // The range 4..5 has two indices, so 111 and 222 are sent at positions 4+1=5 and 5+1=6.
        assertEquals(listOf(5, 6), items.map { it["position"] })
        // The stock flag gives available for 111 and sold_out for 222.
        assertEquals(listOf("available", "sold_out"), items.map { it["status"] })
        // price is the display price, and price_original is the detailed one.
        assertEquals(39.99, items[0]["price"])
        assertEquals(49.99, items[0]["price_original"])
        assertEquals("rot", items[0]["color"])
    }

    /**
     * Same structure as the first mapper, with a product item mapper and a product list info
     * mapper in place of the variant ones.
     */
    private val productListMapper = ProductListViewTrackingParametersToTrackingEventMapper(
        ProductListViewTrackingParametersToProductPropertyMapper(
            IndexedProductToProductPropertyItemMapper(app.tracking.mapper5.ProductDimensionsMapper(d), d),
            ProductListViewTrackingParametersToListInfoMapper(
                tracking.productlist.ProductListViewToListTypeMapper(d), tracking.productlist.ProductListTrackingMapper(d), d),
            IndexedModelMapper(d), d),
        ProductPropertiesMapper(d), d)

    /**
     * A product with two variants: variantSku + 1 is sold out at 10.0, and variantSku is available
     * with colour, size, 29.99 and a delivery time of 2 to 4 days.
     */
    private fun product(baseSku: Long, variantSku: Long) = Product(
        null, Brand("Marke", null, null), true, false, listOf("Haushalt", "Pfannen"), null, false, "Pfanne $baseSku",
        Product.Sku(baseSku, variantSku), Product.Status.AVAILABLE, null,
        listOf(
            Product.Variant(variantSku + 1, Product.Status.SOLD_OUT, null, null, Product.Variant.Price(10.0, "EUR", null, null, null, null, null, null, null), null, false),
            Product.Variant(variantSku, Product.Status.AVAILABLE, null, listOf(VariantDimension("COLOR", "rot"), VariantDimension("SIZE", "28 cm")),
                Product.Variant.Price(29.99, "EUR", null, null, null, null, null, null, null),
                Product.Variant.DeliveryTime(null, 2, 4, "parcel"), false)),
        null, null, null, null, null, emptyList(), null, null, null)

    @Test
    fun recommendationsOnTheShopPageAreTrackedWithTheirNamedListAndTheProductsShownVariant() = runBlocking {
        // One product, a visible range of 0..0, 8 items in all, and the list name Top.
        val view = ProductListView.DynamicContent.Recommendations(listOf(product(123456, 654321)), 0..0, 8, "Top")

        val params = productListMapper.map(view).params!!

        assertEquals("recommendation | Top", params["list_name"])
        assertEquals("recommendation", params["list_type"])
        assertEquals(8, params["items_count"])
        @Suppress("UNCHECKED_CAST") val item = (params["items"] as List<Map<String, Any?>>).single()
        // id is the base SKU and sku the variant's, both as strings: 123456 and 654321.
        assertEquals("123456", item["id"])
        assertEquals("654321", item["sku"])
        // Price, colour and size come from variant 654321, not from the sold-out 654322 listed
        // first.
        assertEquals(29.99, item["price"])
        assertEquals("rot", item["color"])
        assertEquals("28 cm", item["size"])
        // The delivery time's 2 and 4 are joined with a dash.
        assertEquals("2-4", item["shipping_days"])
        // one of its two variants is sold out, so not all are
        assertEquals(false, item["all_variants_soldout"])
        // Range index 0 becomes position 0+1=1.
        assertEquals(1, item["position"])
    }
}
