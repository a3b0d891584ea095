package de.galronia.app.dynamiccontent

import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.di4.AppModules
import app.di4.appModules
import de.galronia.app.KoinStoppedTest
import de.galronia.app.Screen
import de.galronia.app.dynamiccontent.fragment.DynamicContentFragment
import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState
import de.galronia.app.dynamiccontent.model.DynamicContentUiState
import de.galronia.app.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The Shop page renders the dashboard's product slider (the sales drivers as a carousel), video
 * banner and posts carousel; the banner's button opens the banner's content page.
 */
class DashboardElementsJobTest : ShopPageTest() {
    @Test
    fun shopPageShowsSliderVideoAndPostsAndTheBannerOpensItsPage() {
        startShopKoin()
        val controller = startShop()
        val activity = controller.get()
        val root = activity.window.decorView

        await { listOf("TV-Angebote", "Wintermode im Video", "Zur Wintermode").takeIf { Screen.visibleText(root).containsAll(it) } }
        val shop = await { shownPages(activity.supportFragmentManager).firstOrNull() }
        val elements = await {
            (shop.dynamicContentViewModel.uiStateFlow.value as? DynamicContentUiState.Complete)?.uiElementUiStates
                ?.takeIf { all -> all.any { it is DynamicContentElementUiState.PostsCarousel.Complete } }
        }
        val carousel = elements.filterIsInstance<DynamicContentElementUiState.Product.Carousel.Complete>().single()
        assertEquals(listOf("Keramik-Bratpfanne 28 cm"), carousel.uiModel.productItemUiModels.map { it.name })
        assertTrue(elements.any { it is DynamicContentElementUiState.Banner.Video })

        // The banner's button leads to the banner's page (page-winter).
        clickText(root, "Jetzt entdecken")
        await { "Warme Angebote für kalte Tage".takeIf { it in Screen.visibleText(root) } }
        controller.pause().stop().destroy()
    }
}

/** The class setup of the Shop page's job tests: a tall window, drawn natively (the page's lazy lists lay out as they draw), Koin stopped after each. */
@Config(qualifiers = "h2400dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class ShopPageTest : KoinStoppedTest()

/** The app's Koin over the backend stand-in (started), with a country chosen as by a returning user. */
internal fun startShopKoin(): Koin {
    stubs.backend.BackendStandIn.start()
    val koin = startKoin { androidContext(RuntimeEnvironment.getApplication()); modules(appModules + AppModules.modules) }.koin
    koin.get<countryusecase.SetSelectedCountryCodeUseCase>().repository.setSelectedCountryCode("DE")
    return koin
}

/** MainActivity started (animations off) on Home's Shop page; its window is the one [await] draws. */
internal fun startShop(): ActivityController<MainActivity> {
    Screen.animationsOff()
    return Robolectric.buildActivity(MainActivity::class.java).setup().also { decor = it.get().window.decorView }
}

internal fun shownPages(manager: FragmentManager): List<DynamicContentFragment> =
    manager.fragments.flatMap { f: Fragment -> listOfNotNull(f as? DynamicContentFragment) + shownPages(f.childFragmentManager) }

internal fun clickText(root: android.view.View, text: String) {
    fun find(n: SemanticsNode): SemanticsNode? =
        n.takeIf { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }
            ?: n.children.firstNotNullOfOrNull(::find)
    fun views(v: android.view.View): List<android.view.View> =
        listOf(v) + ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
    var node = views(root).filterIsInstance<AndroidComposeView>().firstNotNullOf { find(it.semanticsOwner.unmergedRootSemanticsNode) }
    while (node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent!!
    node.config[SemanticsActions.OnClick].action!!.invoke()
}

/** Idles the main looper until [value] gives non-null (up to 60 s): the stand-in answers on other threads. */
internal fun <T : Any> await(value: () -> T?): T {
    val end = System.currentTimeMillis() + 60_000
    while (System.currentTimeMillis() < end) {
        value()?.let { return it }
        Thread.sleep(50)
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        // Robolectric does not draw on its own: drawing lays out the page's lazy grid
        decor?.let { it.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(it.width.coerceAtLeast(1), it.height.coerceAtLeast(1), android.graphics.Bitmap.Config.ARGB_8888))) }
    }
    return value() ?: throw AssertionError("not shown within 60 s; on screen: ${decor?.let(Screen::visibleText)}")
}

/** The window that [await] draws while it waits. */
internal var decor: android.view.View? = null
