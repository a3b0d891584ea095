/*
 * Drives the Shop page's view model directly with a post key and a grid item whose key carries no
 * readable tracking data. It then checks that each of the three paths logs its own error through
 * Timber and that no exception reaches the default uncaught handler. tearDown uproots the tree and
 * stops Koin, so neither carries over into other tests.
 */
package de.galronia.app.dynamiccontent

import app.tracking9.TrackingItemSetAndRange
import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState
import de.galronia.app.dynamiccontent.model.DynamicContentUiEvent
import de.galronia.app.dynamiccontent.model.DynamicContentUiState
import kotlinx.collections.immutable.persistentSetOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import timber.log.Timber
import java.util.concurrent.CopyOnWriteArrayList

/** A post or product grid tracking key the tracking can't read is logged; it neither ends the app nor reaches the Shop page. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DashboardTrackingFailureTest {
    /**
     * Thread-safe lists, because logging and uncaught errors can arrive on threads other than the
     * test's.
     */
    private val logged = CopyOnWriteArrayList<String>()
    private val uncaught = CopyOnWriteArrayList<Throwable>()
    private val tree = object : Timber.Tree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) { logged += message }
    }

    @After fun tearDown() { Timber.uproot(tree); stopKoin() }

    @Test
    fun unreadablePostTrackingKeysAreLogged() {
        startShopKoin()
        val controller = startShop()
        val shop = await { shownPages(controller.get().supportFragmentManager).firstOrNull() }
        // Planted only once the page is shown, so only messages from the calls below are
        // collected.
        Timber.plant(tree)
        Thread.setDefaultUncaughtExceptionHandler { _, e -> uncaught += e }

        shop.dynamicContentViewModel.trackVisiblePost(setOf("no tracking info"))
        shop.dynamicContentViewModel.onPostClicked("no tracking info")
        val grid = await { (shop.dynamicContentViewModel.uiStateFlow.value as? DynamicContentUiState.Complete)?.uiElementUiStates?.filterIsInstance<DynamicContentElementUiState.Product.Grid.Complete>()?.firstOrNull() }
        // copy keeps a real grid item but swaps its productKey for one the tracking cannot read.
        val unreadable = grid.uiModel.productItemUiModels.first().copy(productKey = "no tracking info")
        // The item count 3 is passed with the range 0..1 over a one-item set; the event must be
        // handled without anything being thrown.
        shop.dynamicContentViewModel.handle(DynamicContentUiEvent.OnProductGridView(3, TrackingItemSetAndRange(persistentSetOf(unreadable), 0..1)))
        await { logged.takeIf { l -> l.any { "Couldn't track visible posts" in it } && l.any { "Error tracking PostListClickEvent" in it } && l.any { "Error trying to handle OnProductGridView" in it } } }
        assertEquals(emptyList<Throwable>(), uncaught.toList())
        controller.pause().stop().destroy()
    }
}
