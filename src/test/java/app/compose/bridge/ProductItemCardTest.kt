/*
 * Renders the product card in a Robolectric activity, reads its visible text and fires its click
 * through the semantics tree. The helper model fills every field so each label can be checked. The
 * free shipping flag is the only input the tests vary.
 */
package app.compose.bridge

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import de.galronia.app.Screen
import de.galronia.app.common.product.model.BadgeUiModel
import de.galronia.app.common.product.model.ProductItemUiModel
import de.galronia.app.domain.product.model.Brand
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProductItemCardTest {
    /**
     * The brand is given in lowercase and the badge label in mixed case; the first test expects
     * them displayed as Acme and TOP SELLER.
     */
    private fun model(freeShipping: Boolean) = ProductItemUiModel(
        sku = 4711L, name = "Tea pot", currencyCode = "EUR", categoryPath = null,
        brand = Brand("acme", null, null), imageUrl = "https://img.example/tea.jpg", rawPrice = 19.99,
        badge = BadgeUiModel.WithFormattedLabel.SalesDriver("Top seller"), priceLabel = "19,99 €", savingsLabel = null,
        isFreeShippingLabelVisible = freeShipping, tag = ProductItemUiModel.Tag.Savings("-20%"),
        isReturnInformationHidden = false, strikeThroughPriceLabel = "24,99 €", metricPriceLabel = "1 l = 19,99 €",
    )

    /**
     * Searches the view tree depth-first for the first AndroidComposeView, since the semantics
     * owner lives on it. Returns null when there is none.
     */
    private fun composeView(v: View): AndroidComposeView? =
        v as? AndroidComposeView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { composeView(g.getChildAt(it)) } }

    @Test
    fun cardShowsBrandPricesAndBadgeAndReportsItsSkuOnClick() {
        val clicked = mutableListOf<Long>()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { ProductItemCard(model(freeShipping = false), { clicked += it }, Modifier) }
        // Idles the main looper so composition and layout finish before any text is read.
        shadowOf(Looper.getMainLooper()).idle()
        val texts = Screen.visibleText(activity.window.decorView)
        // The strike-through price, the metric price and the tag all appear next to the current
        // price.
        assertTrue(texts.containsAll(listOf("Acme", "Tea pot", "19,99 €", "24,99 €", "1 l = 19,99 €", "TOP SELLER", "-20%")))
        // The label stays out while the flag is false.
        assertFalse(texts.contains("FREE SHIPPING"))
        val root = composeView(activity.window.decorView)!!.semanticsOwner.rootSemanticsNode
        // Invokes the OnClick action of the first node, depth-first, that has one and returns its
        // result. Returns false when no node in the subtree is clickable.
        fun click(n: androidx.compose.ui.semantics.SemanticsNode): Boolean =
            n.config.getOrNull(SemanticsActions.OnClick)?.action?.invoke() ?: n.children.any(::click)
        assertTrue(click(root))
        // The callback receives the model's SKU exactly once.
        assertEquals(listOf(4711L), clicked)
    }

    @Test
    fun freeShippingLabelShowsOnlyWhenVisible() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { ProductItemCard(model(freeShipping = true), {}, Modifier) }
        shadowOf(Looper.getMainLooper()).idle()
        // Setting the flag to true is enough to make the label appear.
        assertTrue(Screen.visibleText(activity.window.decorView).contains("FREE SHIPPING"))
    }
}
