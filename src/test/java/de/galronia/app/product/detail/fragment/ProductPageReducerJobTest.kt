/*
 * Drives the product page's store directly, with no view. Store implements
 * UniDirectionalDataFlowProvider and records every emitted ProductDetailAction2 through
 * beforeCollect. Its run method feeds a fixed list of events through a closed channel into
 * toStateFlow. Recorded states build up across run calls on one Store, and getCurrentState reports
 * the latest of them. Each test checks the last state, either a loaded product or a load failure.
 * The share test also maps that state with the UI model mapper from Koin.
 */
package de.galronia.app.product.detail.fragment

import de.galronia.app.presentation.UniDirectionalDataFlowProvider
import de.galronia.app.presentation.productdetail.ProductDetailAction
import de.galronia.app.presentation.productdetail.ProductDetailAction2
import de.galronia.app.presentation.productdetail.ProductDetailUiEvent
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Collections

/** The page's store (presentation/productdetail) as UniDirectionalDataFlowViewModel runs it, on the app's Koin and the stand-in. */
class ProductPageReducerJobTest : ProductPageTest() {

    private class Store : UniDirectionalDataFlowProvider<ProductDetailUiEvent, ProductDetailAction, ProductDetailAction2> {
        /**
         * The collected flow writes to this list and the test reads it, so the synchronized
         * wrapper guards that shared access.
         */
        val states: MutableList<ProductDetailAction2> = Collections.synchronizedList(mutableListOf())
        /**
         * Before any state is recorded, the store reports Idle.
         */
        override fun getCurrentState() = states.lastOrNull() ?: ProductDetailAction2.Idle
        /**
         * Appends each state as it passes, and leaves the flow itself unchanged.
         */
        override fun beforeCollect(flow: Flow<ProductDetailAction2>) = flow.onEach { states += it }

        fun run(vararg events: ProductDetailUiEvent) = runBlocking {
            // UNLIMITED capacity lets trySend queue every event without suspending, and closing
            // the channel marks the end of the input.
            val channel = Channel<ProductDetailUiEvent>(Channel.UNLIMITED)
            events.forEach { channel.trySend(it) }
            channel.close()
            // If the flow never finishes, the 60 s timeout fails the test instead of letting it
            // hang.
            withTimeout(60_000) { channel.toStateFlow { } }
        }
    }

    /**
     * Only the SKU matters to these tests, so every other field of the initial load is null.
     */
    private fun initialLoad(sku: Long) = ProductDetailUiEvent.InitialLoad(sku, listName = null, trackingSource = null, tvChannel = null, streamId = null, creatorId = null)

    @Test
    fun theInitialLoadLoadsTheProductWithItsVariantAndCrossSell() {
        val store = Store().apply { run(initialLoad(502210001L)) }
        val loaded = store.getCurrentState() as ProductDetailAction2.Load.ProductLoad
        assertEquals("Hyaluron-Serum 30 ml", loaded.product.name)
        assertEquals(502210001L, loaded.productStateInfo.selectedVariantSku)
        assertEquals(611870L, loaded.productStateInfo.recommendations!!.first())
    }

    @Test
    fun sharingTheSelectedVariantGivesThePageItsShareIntent() {
        // Both runs use the same Store, so the share event is handled after the load's states, and
        // the cast below still expects a ProductLoad.
        val store = Store().apply { run(initialLoad(502210001L)); run(ProductDetailUiEvent.ShareSelectedVariant) }
        val mapper = org.koin.core.context.GlobalContext.get().get<de.galronia.app.product.detail.mapper.ProductLoadCompleteToProductDetailUiModelMapper>()
        val page = runBlocking { mapper.map(store.getCurrentState() as ProductDetailAction2.Load.ProductLoad) }
        assertEquals("Have a look at this product (item no. 502210001)", page.selectedSkuShareIntent!!.getParcelableExtra<android.content.Intent>(android.content.Intent.EXTRA_INTENT)!!.getStringExtra(android.content.Intent.EXTRA_TEXT))
    }

    @Test
    fun aProductTheShopLacksEndsInTheLoadsFailure() {
        val store = Store().apply { run(initialLoad(999999L)) }
        // Uses states.last() rather than getCurrentState, which would fall back to Idle, so an
        // empty state list fails here instead.
        val failure = store.states.last() as ProductDetailAction2.Failure.ProductLoad
        assertEquals(999999L, failure.sku)
    }
}
