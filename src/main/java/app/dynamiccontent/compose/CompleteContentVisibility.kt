package app.dynamiccontent.compose

import android.content.res.Configuration
import androidx.compose.foundation.layout.FillElement
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.lifecycle.Lifecycle
import cache.CacheFactory
import cache.NonTrackableItemsCache
import cachesaving.SaveLambda
import columns.ColumnConfig
import de.galronia.app.dynamiccontent.compose.`DynamicContentScreenKt$CompleteContent$lambda$40$lambda$39$lambda$17$$inlined$DynamicGridTrackingItemSetAndRangeProvider_JtN6PqU$1`
import de.galronia.app.dynamiccontent.model.DynamicContentUiState
import functions.ComposeFunction3
import immutable.ReadOnlyList
import immutable.ReadOnlyLists
import lambdas.RestoreLambda
import lazygrid.ColumnCount
import lazygrid.VerticalGrid
import lifecycleevents.LifecycleEventHandler
import resume.ResumeCallback
import saveable.SaveableState
import savers.StateSaver
import state.Effects
import state.MutableValue
import state.ValueHolder
import tracking.ProductTracker
import tracking.TrackedGrid
import windowsize.WindowWidth

/**
 * Computes the grid column count, sets up per-group tracking for each tracked product grid, then
 * renders the vertical grid of all dynamic content elements.
 */
@Suppress("kotlin:S100")
class CompleteContentVisibility(
    @JvmField val windowSize: WindowWidth,
    @JvmField val productGroups: ReadOnlyList<TrackedGrid>?,
    @JvmField val gridState: androidx.compose.foundation.lazy.grid.b_2,
    @JvmField val uiState: DynamicContentUiState.Complete,
    @JvmField val onUiEvent: Function1<Any?, Any?>,
    @JvmField val carouselListState: androidx.compose.foundation.lazy.b_2,
    @JvmField val onItemClick: ProductTracker,
    @JvmField val onWishlistClick: ProductTracker,
    @JvmField val onLoadMore: androidx.compose.foundation.lazy.b_2,
    @JvmField val onEvent: Function1<Any?, Any?>,
    @JvmField val scrollState: Function1<Any?, Any?>,
    @JvmField val visibilityState: MutableValue<*>
) : ComposeFunction3 {

    override fun invoke(
        @Suppress("UNUSED_PARAMETER") p1: Any?,
        p2: Any?,
        @Suppress("UNUSED_PARAMETER") p3: Any?
    ): Any? {
        val composer = p2 as androidx.compose.runtime.a_2
        val widthValue = windowSize.value
        // Number of grid columns for the current width and orientation.
        val gridColumns = ColumnConfig.of(
            widthValue,
            (composer.M(AndroidCompositionLocals_androidKt.a) as Configuration).orientation
        ).columnCount
        // Every value read back from the composer is compared with this marker. A match means
        // nothing is stored yet, so the value is built and stored.
        val empty = androidx.compose.runtime.a_2.a_3.a

        val productGroups = this.productGroups
        // A null or empty group list takes the else branch. Each branch opens a group with its own
        // id, and the composer.F() after the if closes either one.
        if (productGroups != null && !productGroups.isEmpty()) {
            composer.L(698807241)
            for (trackedGrid in productGroups) {
                val grid = trackedGrid.grid
                val tracker = trackedGrid.tracker
                // Opened with the grid and matched by composer.I() at the end of each pass. Every
                // remembered read for one group must stay between the two.
                composer.B(1529855749, grid)
                val products = grid.products
                val entryId = grid.entryId
                val elements = uiState.elements

                // The per-group resume flag starts as false. It is created only on the first pass
                // and kept after that.
                var resumeValue = composer.x()
                if (resumeValue === empty) {
                    resumeValue = androidx.compose.runtime.q_2.f(false)
                    composer.q(resumeValue)
                }
                val resumeState = resumeValue as MutableValue<*>

                // Uses the same width and orientation as gridColumns. This value is one of the
                // keys of the cache factory below.
                val groupColumns = ColumnConfig.of(
                    widthValue,
                    (composer.M(AndroidCompositionLocals_androidKt.a) as Configuration).orientation
                ).columnCount
                val saveKeys = arrayOf<Any?>(products)
                val saver = StateSaver(SaveLambda(10), RestoreLambda(12))
                // `or` is used instead of `||` so every comparison call runs on each pass. A new
                // CacheFactory is stored whenever elements, entryId, width or column count differ.
                val cacheChanged = composer.K(elements) or composer.K(entryId) or
                    composer.d(widthValue) or composer.d(groupColumns)
                var cacheFactory = composer.x()
                if (cacheChanged || cacheFactory === empty) {
                    cacheFactory = CacheFactory(elements, entryId, widthValue, groupColumns)
                    composer.q(cacheFactory)
                }
                // Restored through the saver and keyed by the products list, so a different list
                // gives a different cache.
                val cache = SaveableState.rememberValue(
                    saveKeys,
                    saver,
                    cacheFactory as () -> Any?,
                    composer,
                    0
                ) as NonTrackableItemsCache

                val resumed = resumeState.value as Boolean
                val gridStateChanged = composer.K(gridState)
                // Again `or`, so both calls run. The tracked items are rebuilt when the resume
                // flag or the grid state changes.
                val trackingChanged = composer.K(resumed) or gridStateChanged
                var trackedItems = composer.x()
                if (trackingChanged || trackedItems === empty) {
                    trackedItems = androidx.compose.runtime.q_2.d(TrackingRangeLambda(gridState, cache, entryId, 2))
                    composer.q(trackedItems)
                }
                val visibleItems = ReadOnlyLists.from((trackedItems as ValueHolder<*>).value as List<*>)
                // No effect is launched while nothing is tracked. Both branches open a group with
                // their own id, closed by the composer.F() below.
                if (!visibleItems.isEmpty()) {
                    composer.L(701239452)
                    Effects.launch(
                        visibleItems,
                        resumeState.value,
                        products,
                        `DynamicContentScreenKt$CompleteContent$lambda$40$lambda$39$lambda$17$$inlined$DynamicGridTrackingItemSetAndRangeProvider_JtN6PqU$1`(
                            visibleItems,
                            tracker,
                            products,
                            null,
                            onUiEvent,
                            grid
                        ),
                        composer
                    )
                } else {
                    composer.L(262663323)
                }
                composer.F()

                val event = Lifecycle.Event.ON_RESUME
                var onResume = composer.x()
                if (onResume === empty) {
                    onResume = ResumeCallback(resumeState)
                    composer.q(onResume)
                }
                // The ON_RESUME callback holds the same flag that keys the tracked-items rebuild
                // above.
                LifecycleEventHandler.observe(event, null, onResume as () -> Any?, composer, 6)
                composer.I()
            }
        } else {
            composer.L(691034239)
        }
        composer.F()

        val columns = ColumnCount.Fixed(gridColumns)
        val fillModifier: FillElement = androidx.compose.foundation.layout.s_2.c
        // `or` keeps every comparison running. Any change in these inputs builds a new
        // ElementGridBuilder instead of reusing the stored one.
        val contentChanged = composer.K(uiState) or composer.K(onUiEvent) or
            composer.K(carouselListState) or composer.K(onItemClick) or composer.d(gridColumns) or
            composer.K(windowSize) or composer.K(onWishlistClick) or composer.K(onLoadMore) or
            composer.K(onEvent) or composer.K(scrollState)
        var gridContent = composer.x()
        if (contentChanged || gridContent === empty) {
            val builder = ElementGridBuilder(
                uiState,
                gridColumns,
                windowSize,
                onUiEvent,
                carouselListState,
                onItemClick,
                onWishlistClick,
                onLoadMore,
                onEvent,
                scrollState,
                visibilityState
            )
            composer.q(builder)
            gridContent = builder
        }
        VerticalGrid.render(
            columns,
            fillModifier,
            gridState,
            null,
            null,
            null,
            null,
            false,
            null,
            gridContent as Function1<*, *>,
            composer,
            48,
            0,
            1016
        )
        return Unit
    }
}
