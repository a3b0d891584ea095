package de.galronia.app.product.detail.fragment

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.DialogFragment
import de.galronia.app.HseApplication
import de.galronia.app.R
import de.galronia.app.Screen
import de.galronia.app.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The product page's pieces in the running app: a product link opens ProductDetailFragment in MainActivity. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HseApplication::class)
class ProductDetailJobsTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() { stubs.backend.BackendStandIn.shared() }
    }

    private var controller: ActivityController<MainActivity>? = null
    private lateinit var activity: MainActivity

    @After fun tearDown() {
        try { controller?.pause()?.stop()?.destroy() } finally { stopKoin() }
    }

    private fun await(what: String, condition: () -> Boolean) {
        val until = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        assertTrue(what, condition())
    }

    private fun destination() = activity.navController!!.currentDestination!!.id

    private fun page() = activity.navHost!!.childFragmentManager.fragments.filterIsInstance<ProductDetailFragment>().single()

    /** Opens the product page of [sku] as a product link does, with a shop country chosen before. */
    private fun openProduct(sku: Long, name: String) {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.shop.example/product/$sku"))
            .setClass(RuntimeEnvironment.getApplication(), MainActivity::class.java)
        Screen.animationsOff()
        GlobalContext.get().get<countryusecase.SetSelectedCountryCodeUseCase>().repository.setSelectedCountryCode("DE")
        activity = Robolectric.buildActivity(MainActivity::class.java, link).also { controller = it }.setup().get()
        await("product page of $sku") { page().view?.let(Screen::visibleText).orEmpty().contains(name) }
    }

    /** The Compose nodes of a dialog's window, in drawing order. */
    private fun DialogFragment.nodes(): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        fun walk(v: View) {
            if (v is AndroidComposeView) {
                fun node(n: SemanticsNode) { out += n; n.children.forEach(::node) }
                node(v.semanticsOwner.unmergedRootSemanticsNode)
            }
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        dialog?.window?.decorView?.let(::walk)
        return out
    }

    private fun shownDialog() = activity.navHost!!.childFragmentManager.fragments.filterIsInstance<DialogFragment>().last()

    /** Job 1: the added item opens the recommendations dialog with the stand-in's recommendations; "to basket" opens the Basket tab. */
    @Test
    fun addToBasketOpensTheRecommendationsAndToBasketOpensTheBasketTab() {
        openProduct(733100001L, "Kuscheldecke Cashmere-Touch 150x200")
        page().requireView().findViewById<Button>(R.id.button_add_to_basket).performClick()
        await("recommendations dialog") { destination() == R.id.addToBasketRecommendationsDialogFragment }
        val dialog = shownDialog()
        await("recommended products") { dialog.dialog?.window?.decorView?.let(Screen::visibleText).orEmpty().contains("Keramik-Bratpfanne 28 cm") }

        // The first clickable node is the arrow beside "To basket" (both send NavigateToCart).
        dialog.nodes().first { it.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action!!.invoke()
        await("basket tab") { activity.navigationBinding.navigationView.selectedItemId == R.id.bottom_bar_cart }
        assertEquals(R.id.cart_tab_root, destination())
    }
}
