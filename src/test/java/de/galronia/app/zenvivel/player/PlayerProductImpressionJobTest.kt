/*
 * Loads a ProductsUseCase that reports to a recording fake of TrackingRepository, opens the
 * recorded show's player from the Stream page tap, clicks its products button and polls until a
 * drawer product list has been tracked. That list must name the tapped show, the RECORDED stream
 * type and exactly one product, at index 0. The click helper finds the button by its text in the
 * unmerged Compose semantics tree and climbs to the nearest clickable ancestor.
 */
package de.galronia.app.zenvivel.player

import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.view.View
import android.view.ViewGroup
import de.galronia.app.Screen
import de.galronia.app.domain.testing.RecordingFake
import de.galronia.app.domain.tracking.impression.model.VisibleItemsTrackingParameters.WithProductInformation.ProductList
import de.galronia.app.domain.tracking.impression.usecase.TrackVisibleItemsUseCase
import de.galronia.app.domain.zenvivel.common.model.StreamType
import de.galronia.app.zenvivel.player.activity.RecordedShowPlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import tracking.TrackingRepository
import java.util.concurrent.TimeUnit

/** The recorded player's product drawer, opened, tracks its shown product as a visible item of the show's drawer list. */
class PlayerProductImpressionJobTest : StreamPagePlayerTest() {
    @Test
    @Config(qualifiers = "h2400dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun openedProductDrawerTracksItsShownProduct() {
        val tracking = RecordingFake(TrackingRepository::class.java)
        // show is the tapped show, whose id the tracked list must carry.
        val (main, show, started) = tapStreamPageShow(beforeTap = {
            loadKoinModules(module { factory { TrackVisibleItemsUseCase.ProductsUseCase(tracking.instance) } })
        }, pick = firstRecordedShow)
        val player = Robolectric.buildActivity(RecordedShowPlayerActivity::class.java, started).setup()
        val root = player.get().window.decorView
        Screen.await(60_000) { "Produkte (1)" in Screen.visibleText(root) }
        click(root, "Produkte (1)")
        // Each recorded trackVisibleItems call must have exactly one argument, since single throws
        // otherwise; lists of other types are skipped, and the lambda gives null until a drawer
        // list is recorded.
        val drawer = { tracking.called("trackVisibleItems").map { it.second.single() }.filterIsInstance<ProductList>().firstOrNull { it.type == ProductList.Type.STREAMING_SHOW_DRAWER } }
        val until = System.currentTimeMillis() + 60_000
        // Up to 60 s of wall time, stepping the looper 100 ms and sleeping 10 ms each round.
        while (drawer() == null && System.currentTimeMillis() < until) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(10) }
        // Null here means the wait ran out, and the !! fails the test.
        val tracked = drawer()!!
        assertEquals(show.id, tracked.show!!.id)
        assertEquals(StreamType.RECORDED, tracked.streamType)
        // listOf(0) means exactly one product is tracked, at position 0.
        assertEquals(listOf(0), tracked.products.map { it.index })
        player.pause().stop().destroy()
        main.pause().stop().destroy()
    }

    /** Clicks the Compose element showing [text] (or the clickable that holds it). */
    private fun click(root: View, text: String) {
        val nodes = mutableListOf<SemanticsNode>()
        fun walk(v: View) {
            // Each Compose view adds its whole unmerged tree in pre-order, so a label stays a node
            // of its own under the clickable that holds it.
            if (v is AndroidComposeView) { fun node(n: SemanticsNode) { nodes += n; n.children.forEach(::node) }; node(v.semanticsOwner.unmergedRootSemanticsNode) }
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        // The first match in traversal order wins; first throws if no node shows the text.
        var node: SemanticsNode? = nodes.first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
        // If no ancestor has a click action, node ends as null and the !! below throws.
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        // Runs what the click posted before the caller goes on.
        ShadowLooper.idleMainLooper()
    }
}
