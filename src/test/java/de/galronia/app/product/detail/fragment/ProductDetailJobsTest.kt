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
abstract class ProductPageTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() { stubs.backend.BackendStandIn.shared() }
    }

    private var controller: ActivityController<MainActivity>? = null
    protected lateinit var activity: MainActivity

    @After fun tearDown() {
        try { controller?.pause()?.stop()?.destroy() } finally { stopKoin() }
    }

    protected fun await(what: String, condition: () -> Boolean) = await({ what }, condition)

    protected fun await(what: () -> String, condition: () -> Boolean) {
        val until = System.currentTimeMillis() + 60_000
        while (!condition() && System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        assertTrue(what(), condition())
    }

    protected fun destination() = activity.navController!!.currentDestination!!.id

    protected fun page() = activity.navHost!!.childFragmentManager.fragments.filterIsInstance<ProductDetailFragment>().single()

    /** Opens the product page of [sku] as a product link does, with a shop country chosen before. */
    protected fun openProduct(sku: Long, name: String) {
        openLink("https://www.shop.example/product/$sku")
        await("product page of $sku") {
            activity.navHost!!.childFragmentManager.fragments.filterIsInstance<ProductDetailFragment>().singleOrNull()?.view
                ?.let(Screen::visibleText).orEmpty().contains(name)
        }
    }

    /** Starts MainActivity with the shop [link] (a link's intent), with a shop country chosen before. */
    protected fun openLink(link: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
            .setClass(RuntimeEnvironment.getApplication(), MainActivity::class.java)
        Screen.animationsOff()
        GlobalContext.get().get<countryusecase.SetSelectedCountryCodeUseCase>().repository.setSelectedCountryCode("DE")
        activity = Robolectric.buildActivity(MainActivity::class.java, intent).also { controller = it }.setup().get()
    }

    /** The Compose nodes of a dialog's window, in drawing order. */
    protected fun DialogFragment.nodes(): List<SemanticsNode> {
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

    protected fun shownDialog() = activity.navHost!!.childFragmentManager.fragments.filterIsInstance<DialogFragment>().lastOrNull()

    /** Picks the size [value] in the page's size picker (the page opens a sold-out variant's in-stock sibling). */
    protected fun pickSize(value: String) {
        await("size row") { page().firstDimensionRow() != null }
        page().firstDimensionRow()!!.config[SemanticsActions.OnClick].action!!.invoke()
        await("size picker") { shownDialog() is VariantDimensionDialogFragment && shownDialog()?.view != null }
        val picker = shownDialog()!!.requireView()
        picker.findViewById<android.widget.NumberPicker>(R.id.number_picker).apply { this.value = displayedValues.indexOf(value) }
        picker.findViewById<View>(R.id.button_picker_confirm).performClick()
        await("size $value shown") { "Size: $value" in Screen.visibleText(page().requireView()) }
    }

}

/** The page's first dimension row (applyNextState draws the dimensions in dimension_compose_view), with its text and its click. */
internal fun ProductDetailFragment.firstDimensionRow(): SemanticsNode? {
    de.galronia.app.Screen.visibleText(requireView())
    val compose = requireView().findViewById<android.view.ViewGroup>(R.id.dimension_compose_view).getChildAt(0) as? AndroidComposeView ?: return null
    fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::nodes)
    return nodes(compose.semanticsOwner.unmergedRootSemanticsNode).firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null }
}

/** Job 1, in a JVM of its own (its recommendations dialog stays loading when another product page test ran first). */
class ProductAddToBasketJobTest : ProductPageTest() {
    /** Job 1: the added item opens the recommendations dialog with the stand-in's recommendations; "to basket" opens the Basket tab. */
    @Test
    fun addToBasketOpensTheRecommendationsAndToBasketOpensTheBasketTab() {
        openProduct(733100001L, "Kuscheldecke Cashmere-Touch 150x200")
        page().requireView().findViewById<Button>(R.id.button_add_to_basket).performClick()
        await("recommendations dialog") { destination() == R.id.addToBasketRecommendationsDialogFragment }
        val dialog = shownDialog()!!
        val shown = { dialog.dialog?.window?.decorView?.let(Screen::visibleText).orEmpty() }
        await({ "recommended products: ${shown()}" }) { "Keramik-Bratpfanne 28 cm" in shown() }

        // The first clickable node is the arrow beside "To basket" (both send NavigateToCart).
        dialog.nodes().first { it.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action!!.invoke()
        await("basket tab") { activity.navigationBinding.navigationView.selectedItemId == R.id.bottom_bar_cart }
        assertEquals(R.id.cart_tab_root, destination())
    }

}

/** Job 1's product pick, in a JVM of its own as well. */
class AddToBasketRecommendationSelectionJobTest : ProductPageTest() {
    /** A recommended product tapped in the dialog opens its own product page, as an up-sell picked after adding to the basket. */
    @Test
    fun aPickedRecommendationOpensItsProductPage() {
        openProduct(733100001L, "Kuscheldecke Cashmere-Touch 150x200")
        page().requireView().findViewById<Button>(R.id.button_add_to_basket).performClick()
        await("recommendations dialog") { destination() == R.id.addToBasketRecommendationsDialogFragment }
        val dialog = shownDialog()!!
        val name = "Keramik-Bratpfanne 28 cm"
        fun SemanticsNode.texts(): List<String> =
            config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Text).orEmpty().map { it.text } + children.flatMap { it.texts() }
        await("recommended $name") { dialog.nodes().any { it.config.getOrNull(SemanticsActions.OnClick) != null && name in it.texts() } }
        dialog.nodes().first { it.config.getOrNull(SemanticsActions.OnClick) != null && name in it.texts() }.config[SemanticsActions.OnClick].action!!.invoke()

        await("its product page") {
            destination() == R.id.nav_product_detail && activity.navHost!!.childFragmentManager.fragments.filterIsInstance<ProductDetailFragment>()
                .any { it.navArgs.value.sku == 417530001L && it.view?.let(Screen::visibleText).orEmpty().contains(name) }
        }
        val shown = activity.navHost!!.childFragmentManager.fragments.filterIsInstance<ProductDetailFragment>().last()
        assertEquals(
            de.galronia.app.product.detail.model.ProductDetailNavArgs.Recommendations(417530001L,
                de.galronia.app.product.detail.model.ProductDetailNavArgs.Recommendations.Type.UPSELL,
                de.galronia.app.domain.tracking.common.RecommendationTrackingScreenType.ADD_TO_BASKET),
            shown.navArgs.value,
        )
    }
}

/** Job 1's impressions, in a JVM of its own as well: only the tracking sink of the dialog's impression use case is recorded. */
class AddToBasketRecommendationsImpressionJobTest : ProductPageTest() {
    /** The recommendations the dialog shows, once they stay a second, are tracked as seen, at their places in the list. */
    @Test
    fun theShownRecommendationsAreTrackedAsImpressions() {
        val sink = de.galronia.app.domain.testing.RecordingFake(tracking.TrackingRepository::class.java)
        GlobalContext.get().loadModules(listOf(org.koin.dsl.module {
            factory { de.galronia.app.domain.tracking.impression.usecase.TrackAddToBasketRecommendationsProductsUseCase(sink.instance) }
        }), allowOverride = true)
        openProduct(733100001L, "Kuscheldecke Cashmere-Touch 150x200")
        page().requireView().findViewById<Button>(R.id.button_add_to_basket).performClick()
        await("recommendations dialog") { destination() == R.id.addToBasketRecommendationsDialogFragment }
        val dialog = shownDialog()!!
        // laying the dialog out, as a device's frames do, reports the list's visible items
        await({ "impression; tracked: ${sink.calls}" }) {
            dialog.dialog?.window?.decorView?.let(Screen::visibleText)
            sink.called("trackAddToBasketRecommendationsVisible").isNotEmpty()
        }
        val seen = sink.called("trackAddToBasketRecommendationsVisible").single().second.single()
            as de.galronia.app.domain.tracking.impression.model.AddToBasketRecommendationsVisibleProductsTrackingParameters
        // the shop's cross-sell product as an up-sell, the recommendation service's as bought together, each at its place among both
        assertEquals(listOf(0 to "Keramik-Bratpfanne 28 cm"), seen.upsellParameters.products.map { it.index to it.value.name })
        assertEquals(listOf(1 to "Hyaluron-Serum 30 ml"), seen.standardParameters.products.map { it.index to it.value.name })
        // out of the three the dialog lists (the third is beyond the screen's edge)
        assertEquals(3, seen.itemCount)
    }
}

class ProductDetailJobsTest : ProductPageTest() {
    /** Job 2: the product information link opens the product web view with the product's description. */
    @Test
    fun productInformationOpensTheProductWebViewWithTheDescription() {
        openProduct(733100001L, "Kuscheldecke Cashmere-Touch 150x200")
        page().requireView().findViewById<View>(R.id.text_product_information).performClick()
        await("product web view") { activity.navHost!!.childFragmentManager.fragments.any { it is ProductDetailWebViewFragment } }

        val shown = activity.navHost!!.childFragmentManager.fragments.filterIsInstance<ProductDetailWebViewFragment>().single()
        await("web view shown") { shown.view != null }
        val html = org.robolectric.Shadows.shadowOf(shown.requireView().findViewById<android.webkit.WebView>(R.id.web_view_product_detail)).lastLoadDataWithBaseURL.data
        assertTrue(html, "Weiche Wohndecke, waschbar bei 30 Grad." in html && "Kuscheldecke Cashmere-Touch 150x200" in html)
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.product_getmore_information), shown.getSubtitle())
    }

    /** A mail link in the product web view writes the mail with its cc; with no mail app the page stays. */
    @Test
    fun aMailLinkInTheProductWebViewKeepsItsCcAndNeedsNoMailApp() {
        openProduct(733100001L, "Kuscheldecke Cashmere-Touch 150x200")
        page().requireView().findViewById<View>(R.id.text_product_information).performClick()
        await("web view shown") { activity.navHost!!.childFragmentManager.fragments.filterIsInstance<ProductDetailWebViewFragment>().singleOrNull()?.view != null }
        val webView = activity.navHost!!.childFragmentManager.fragments.filterIsInstance<ProductDetailWebViewFragment>().single()
            .requireView().findViewById<android.webkit.WebView>(R.id.web_view_product_detail)
        val link = object : android.webkit.WebResourceRequest {
            override fun getUrl(): Uri = Uri.parse("mailto:service@shop.example?cc=team@shop.example&subject=Frage")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        val app = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication())
        while (app.nextStartedActivity != null) Unit
        assertTrue(webView.webViewClient.shouldOverrideUrlLoading(webView, link))
        assertEquals(listOf("team@shop.example"), app.nextStartedActivity.getStringArrayExtra(Intent.EXTRA_CC)?.toList())
        // with no mail app the link is left to the web view, and the page stays
        app.checkActivities(true)
        assertTrue(!webView.webViewClient.shouldOverrideUrlLoading(webView, link))
    }

    /** The ingredients and the hazard warnings entries open the product web view with the product's texts. */
    @Test
    fun ingredientsAndHazardWarningsOpenInTheProductWebView() {
        openProduct(502210001L, "Hyaluron-Serum 30 ml")
        for ((entry, text) in listOf(R.id.text_ingredients to "Aqua, Sodium Hyaluronate, Glycerin", R.id.text_hazard_warnings to "Nicht in die Augen bringen.")) {
            page().requireView().findViewById<View>(entry).performClick()
            await("web view of $text") { activity.navHost!!.childFragmentManager.fragments.filterIsInstance<ProductDetailWebViewFragment>().singleOrNull()?.view != null }
            val shown = activity.navHost!!.childFragmentManager.fragments.filterIsInstance<ProductDetailWebViewFragment>().single()
            val html = org.robolectric.Shadows.shadowOf(shown.requireView().findViewById<android.webkit.WebView>(R.id.web_view_product_detail)).lastLoadDataWithBaseURL.data
            assertTrue(html, text in html)
            activity.navController!!.popBackStack()
            await("product page loaded again") {
                activity.navHost!!.childFragmentManager.fragments.filterIsInstance<ProductDetailFragment>().singleOrNull()?.view?.findViewById<View>(R.id.text_hazard_warnings)?.isShown == true
            }
        }
    }

    /** The product's pictures (the stand-in's placeholders), then its video, fill the page's media carousel, the opened variant's picture shown. */
    @Test
    fun theMediaCarouselShowsTheProductsPictures() {
        openProduct(417530002L, "Keramik-Bratpfanne 28 cm")
        val pager = page().requireView().findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.imagePager)
        val adapter = pager.adapter as Xl.MediaCarouselAdapter
        await({ "carousel: ${adapter.currentList}" }) { adapter.itemCount == 4 }
        assertTrue(adapter.currentList[3] is de.galronia.app.product.detail.model.ProductDetailUiModel.MediaCarousel.Media.Video)
        assertEquals(listOf("417530/1.jpg", "417530/2.jpg", "417530/3.jpg"), adapter.currentList.take(3).map { it.imageUrl.split("/").takeLast(2).joinToString("/").substringBefore("_") })
        // the preselected in-stock variant's (417530001) picture: 417530002 is sold out
        assertEquals(0, pager.currentItem)
        assertTrue(adapter.currentList[0].isSelected)
    }

    /** The carousel's video item's play button plays the product's video (the stand-in's last clean feed) full screen. */
    @Test
    fun theCarouselsVideoPlaysFullScreen() {
        openProduct(417530002L, "Keramik-Bratpfanne 28 cm")
        val pager = page().requireView().findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.imagePager)
        await("video in the carousel") { pager.adapter!!.itemCount == 4 }
        pager.setCurrentItem(3, false)
        val list = pager.getChildAt(0) as androidx.recyclerview.widget.RecyclerView
        await("video item shown") { list.findViewHolderForAdapterPosition(3) != null }
        (list.findViewHolderForAdapterPosition(3) as Xl.VideoCarouselViewHolder).binding.imagePlayer.performClick()
        val started = org.robolectric.Shadows.shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(de.galronia.app.activity.PlayerFullscreenActivity::class.java.name, started.component!!.className)
        val uri = started.getParcelableExtra("videoUri", Uri::class.java).toString()
        assertTrue(uri, uri.startsWith("https://streams.invalid/cleanfeeds/417530/"))
    }

    /** Job 3: "Notify me when available" on a sold-out variant registers the e-mail for it at the shop (stock reminder). */
    @Test
    fun notifyMeRegistersTheSoldOutVariantsStockReminder() {
        openProduct(417530002L, "Keramik-Bratpfanne 28 cm")
        pickSize("24 cm")
        page().requireView().findViewById<View>(R.id.button_renrezo).performClick()
        // the form by its type: the size picker may still be on the way out
        val reminder = { activity.navHost!!.childFragmentManager.fragments.filterIsInstance<de.galronia.app.renrezo.RegisterForRenreZoDialogFragment>().lastOrNull() }
        await("stock reminder form") { destination() == R.id.registerForRenreZoDialogFragment && reminder()?.view != null }
        val form = reminder()!!.requireView()

        // a malformed address shows its error on the field, and the button stays off
        form.findViewById<android.widget.EditText>(R.id.input_field).setText("ann@")
        val inputLayout = form.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.input_layout)
        await("malformed address error") { inputLayout.error?.toString() == activity.getString(R.string.email_malformed_error) }
        assertTrue(!form.findViewById<View>(R.id.action_button).isEnabled)
        form.findViewById<android.widget.EditText>(R.id.input_field).setText("ann@example.org")
        // the button confirms only once the typed address has been reduced to a valid one
        val viewModel = reminder()!!.let { dialog ->
            dialog.javaClass.getDeclaredField("viewModel\$delegate").apply { isAccessible = true }.get(dialog) as Lazy<*>
        }.value as de.galronia.app.product.renrezo.viewmodel.RegisterForRenreZoDialogViewModel
        await("valid address") { (viewModel.uiState.value as? app.renrezo.confirmation.EmailFormState.EmailProvider)?.validEmail != null }
        form.findViewById<View>(R.id.action_button).performClick()
        val outbox = stubs.backend.BackendStandIn.shared().shop.outbox
        await("registration sent") { outbox.any { it.toString().contains("ann@example.org") && it.toString().contains("STOCK_REMINDER_DOI") } }
        // the form gives way to the confirmation
        await("confirmation shown") { form.findViewById<View>(R.id.footer).isShown && !form.findViewById<View>(R.id.input_layout).isShown }
        assertEquals(null, inputLayout.error)
        // its "change" brings the form back with the address, ready to send again
        form.findViewById<View>(R.id.status_action_button).performClick()
        await("form back, send on") {
            form.findViewById<View>(R.id.input_layout).isShown && !form.findViewById<View>(R.id.footer).isShown &&
                form.findViewById<View>(R.id.action_button).isEnabled
        }
    }
}
