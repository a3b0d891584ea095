package de.galronia.app.product.detail.fragment

import android.view.WindowManagerGlobal
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import de.galronia.app.R
import de.galronia.app.Screen
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The product page shows the product's voucher, validated at the stand-in; its details open the voucher's legal text. */
class ProductVoucherJobTest : ProductPageTest() {
    @Test
    @Config(qualifiers = "h2400dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aProductsVoucherShowsWithItsCodeAndItsDetailsOpenTheLegalText() {
        openProduct(502210001L, "Hyaluron-Serum 30 ml")
        val voucherView = { page().requireView().findViewById<ComposeView>(R.id.voucher_view).getChildAt(0) as AndroidComposeView }
        await({ "voucher: ${Screen.visibleText(page().requireView())}" }) {
            Screen.visibleText(page().requireView()).containsAll(listOf("10.0 off with the code", "WILLKOMMEN10"))
        }
        fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::nodes)
        nodes(voucherView().semanticsOwner.unmergedRootSemanticsNode)
            .first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Details" } == true }
            .config[SemanticsActions.OnClick].action!!.invoke()
        val roots = { WindowManagerGlobal.getInstance().let { g -> g.viewRootNames.map { g.getRootView(it) } } }
        await("legal text") { roots().any { "Gültig ab 30 € Bestellwert, einmal je Kunde." in Screen.visibleText(it) } }
    }
}
