/*
 * Hosts the Basket tab's graph plus productDetailDestinations in a bare AppCompatActivity, and
 * drives product detail pages against the shared BackendStandIn. Koin is started by startAppKoin
 * when the test instance is created. Pages are reached by clicking a basket row or by navigating
 * ProductDetailAction with wish list or default arguments. await idles the main looper until the
 * shown text or the backend's stored baskets match. tearDown destroys the activity, empties the
 * local basket and stops Koin, which the next test's new instance starts again.
 */
package de.galronia.app.product

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.NumberPicker
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.navigation.NavType
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.dialog
import androidx.navigation.fragment.fragment
import androidx.navigation.navigation
import androidx.recyclerview.widget.RecyclerView
import app.basket.service.BasketService
import de.galronia.app.R
import de.galronia.app.Screen
import de.galronia.app.basket.BasketFragment
import de.galronia.app.basket.BasketScreenTest
import de.galronia.app.basket.BasketSoldOutItemsDialogFragment
import de.galronia.app.domain.basket.model.BasketItemUpstream
import de.galronia.app.domain.basket.usecase.AddItemToBasketUseCase
import de.galronia.app.product.detail.fragment.ProductDetailFragment
import de.galronia.app.product.detail.fragment.VariantDimensionDialogFragment
import de.galronia.app.product.detail.fragment.firstDimensionRow
import de.galronia.app.product.detail.model.ProductDetailNavArgs
import de.galronia.app.product.detail.navigation.productDetailDestinations
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.backend.BackendStandIn

/**
 * A basket item or a wish list item opens the product detail page (ProductDetailFragment in
 * the main graph, productDetailDestinations), which shows the stand-in's product, lets the user
 * pick another variant and adds the shown variant to the basket.
 */
@RunWith(RobolectricTestRunner::class)
class ProductDetailTest {
    /**
     * Kotlin runs init blocks and property initializers in declaration order, so
     * BasketScreenTest.reportUncaught is called before the backend and Koin below are started.
     */
    init {
        BasketScreenTest.reportUncaught()
    }

    private val standIn = BackendStandIn.shared()
    /**
     * Koin starts with each test instance, which JUnit creates once per test, so tearDown must
     * stop it every time.
     */
    private val koin = de.galronia.app.data.startAppKoin()
    /**
     * Only built here; openBasketTab calls setup, and tearDown destroys the controller.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
    private lateinit var host: NavHostFragment

    @After
    fun tearDown() {
        try {
            // Idling after destroy lets posted fragment work finish while Koin is still running.
            activity.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        } finally {
            // Emptying the local basket is wrapped in runCatching, so a failure there cannot skip
            // stopKoin.
            runCatching { runBlocking { koin.get<BasketService>().deleteLocalBasket() } }
            stopKoin()
        }
    }

    /** The Basket tab's graph as MainActivity builds it, with the main graph's product detail page. */
    private fun openBasketTab() {
        val activity = activity.setup().get()
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        host = NavHostFragment()
        // commitNow attaches the host at once, so its navController exists when the graph is set
        // below.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        // The cart graph is the start destination; the product detail destinations sit beside it
        // in the main graph, where ProductDetailAction reaches them.
        host.navController.graph = host.navController.createGraph(R.id.main_nav_graph, R.id.cart_nav_graph) {
            navigation(R.id.cart_nav_graph, R.id.cart_tab_root) {
                fragment<BasketFragment>(R.id.cart_tab_root)
                dialog<BasketSoldOutItemsDialogFragment>(R.id.basketSoldOutItemsDialogFragment) { argument("areAllProductsSoldOut") { type = NavType.BoolType } }
            }
            productDetailDestinations(this)
        }
        // Idling runs the pending navigation, so BasketFragment is the primary fragment when this
        // returns.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun app() = org.robolectric.RuntimeEnvironment.getApplication()

    /**
     * The primary navigation fragment is the shown page; dialog destinations are found among
     * childFragmentManager.fragments instead.
     */
    private fun current() = host.childFragmentManager.primaryNavigationFragment

    /**
     * Returns silently after 60 seconds; the assertions that follow are what report a timeout.
     */
    private fun await(condition: () -> Boolean) {
        val until = System.currentTimeMillis() + 60_000
        while (!condition() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * Empty when the current page is not a ProductDetailFragment or has no view yet, so awaits on
     * it keep polling.
     */
    private fun shownText() = (current() as? ProductDetailFragment)?.view?.let(Screen::visibleText).orEmpty()

    @Test
    fun aBasketItemOpensItsProductWithNameAndPrice() {
        // The item is added through the use case before the tab opens, so the basket screen loads
        // it on start.
        runBlocking { koin.get<AddItemToBasketUseCase>().execute(BasketItemUpstream(sku = 502210001L, quantity = 1, trackingSource = null)) }
        openBasketTab()
        val rows = { (current() as BasketFragment).requireView().findViewById<RecyclerView>(R.id.recycler_view_basket) }
        await { rows().childCount == 1 }

        rows().getChildAt(0).findViewById<View>(R.id.basket_item_image).performClick()
        await { "Hyaluron-Serum 30 ml" in shownText() }

        val shown = shownText()
        assertTrue(shown.toString(), "Hyaluron-Serum 30 ml" in shown && "Lumen Skin" in shown)
        // Prices are matched as substrings of any shown text, so text around the number does not
        // matter.
        assertTrue(shown.toString(), shown.any { "24,95" in it })
        assertEquals(R.id.nav_product_detail, host.navController.currentDestination?.id)
    }

    @Test
    fun addToBasketPutsTheShownVariantIntoTheStandInsBasket() {
        openBasketTab()
        // The wish list opens a variant through the global action (app.di6.ProductDetailAction).
        host.navController.navigate(app.di6.ProductDetailAction(ProductDetailNavArgs.WishList(417530003L)))
        await { shownText().any { "44,99" in it } }
        assertTrue(shownText().toString(), "Keramik-Bratpfanne 28 cm" in shownText())

        (current() as ProductDetailFragment).requireView().findViewById<Button>(R.id.button_add_to_basket).performClick()
        // Searches every basket the backend holds, since the test does not know which one is the
        // app's; skus are strings there.
        val inStandIn = { synchronized(standIn.shop) { standIn.shop.baskets.values.flatMap { it.items } }.filter { it.sku == "417530003" } } // the stand-in writes under this lock
        await { inStandIn().isNotEmpty() }
        // single() also fails if the click produced two entries for this sku.
        assertEquals(1, inStandIn().single().quantity)
        // The added item opens the recommendations dialog (see ProductDetailJobsTest).
        await { host.navController.currentDestination?.id == R.id.addToBasketRecommendationsDialogFragment }
        assertEquals(R.id.addToBasketRecommendationsDialogFragment, host.navController.currentDestination?.id)
    }

    @Test
    fun aSoldOutVariantCannotBeAdded() {
        openBasketTab()
        host.navController.navigate(app.di6.ProductDetailAction(ProductDetailNavArgs.WishList(417530002L)))
        // the page opens the sold-out variant's in-stock sibling: the sold-out size is picked
        await { "Size: 28 cm" in shownText() }
        (current() as ProductDetailFragment).firstDimensionRow()!!.config[SemanticsActions.OnClick].action!!.invoke()
        // The picker is a dialog fragment, so it is looked up among the host's children once its
        // view exists.
        await { host.childFragmentManager.fragments.any { it is VariantDimensionDialogFragment && it.view != null } }
        val dialog = host.childFragmentManager.fragments.filterIsInstance<VariantDimensionDialogFragment>().single()
        // Index 1 selects the sold-out variant.
        dialog.requireView().findViewById<NumberPicker>(R.id.number_picker).value = 1
        dialog.requireView().findViewById<View>(R.id.button_picker_confirm).performClick()
        // The sold-out variant's price shows once the page has switched to it.
        await { shownText().any { "34,99" in it } }
        val button = (current() as ProductDetailFragment).requireView().findViewById<Button>(R.id.button_add_to_basket)
        assertTrue(shownText().toString(), app().getString(R.string.sold_out) in shownText())
        // The button is disabled; the click below checks that it also puts nothing into any
        // basket.
        assertFalse(button.isEnabled)

        button.performClick()
        // Idling runs anything the click posted before the baskets are checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(standIn.shop.baskets.values.flatMap { it.items }.none { it.sku == "417530002" })
    }

    @Test
    fun anUnknownProductShowsThatItIsNotAvailable() {
        openBasketTab()
        // 999999 is a product number the backend has no product for; the page shows the
        // not-available string formatted with that number.
        host.navController.navigate(app.di6.ProductDetailAction(ProductDetailNavArgs.Default(999999L)))
        val notAvailable = app().getString(R.string.error_no_stock_at_line, "999999")
        await { notAvailable in shownText() }
        assertTrue(shownText().toString(), notAvailable in shownText())
    }

    /** A dimension row opens the picker; the picked value shows that variant, which is the one added. */
    @Test
    fun pickingAnotherSizeShowsAndAddsThatVariant() {
        openBasketTab()
        host.navController.navigate(app.di6.ProductDetailAction(ProductDetailNavArgs.Default(417530001L)))
        await { shownText().any { "39,99" in it } }
        val page = current() as ProductDetailFragment
        val sizeRow = page.firstDimensionRow()!!
        // The first dimension row is labelled with the current variant's size.
        assertEquals(listOf("Size: 28 cm"), sizeRow.config[SemanticsProperties.Text].map { it.text })

        sizeRow.config[SemanticsActions.OnClick].action!!.invoke()
        await { host.childFragmentManager.fragments.any { it is VariantDimensionDialogFragment && it.view != null } }
        val dialog = host.childFragmentManager.fragments.filterIsInstance<VariantDimensionDialogFragment>().single()
        val picker = dialog.requireView().findViewById<NumberPicker>(R.id.number_picker)
        // Here the current 28 cm comes first, so index 2 selects 32 cm.
        assertEquals(listOf("28 cm", "24 cm", "32 cm"), picker.displayedValues.toList())
        picker.value = 2
        dialog.requireView().findViewById<View>(R.id.button_picker_confirm).performClick()
        // The dimension rows are labelled by a mapper off the main thread, after the price shows.
        await { shownText().any { "44,99" in it } && "Size: 32 cm" in shownText() }

        assertEquals(R.id.nav_product_detail, host.navController.currentDestination?.id)
        // Picking 32 cm switched the page to variant 417530003, whose number shows on the page and
        // is the sku expected in the basket.
        assertTrue(shownText().toString(), "Size: 32 cm" in shownText() && shownText().any { "417530003" in it })
        page.requireView().findViewById<Button>(R.id.button_add_to_basket).performClick()
        // The add runs asynchronously, so the test waits, reading under standIn.shop's lock, until
        // the sku appears in one of the baskets.
        await { synchronized(standIn.shop) { standIn.shop.baskets.values.flatMap { it.items } }.any { it.sku == "417530003" } }
        assertTrue(standIn.shop.baskets.values.flatMap { it.items }.any { it.sku == "417530003" })
    }
}
