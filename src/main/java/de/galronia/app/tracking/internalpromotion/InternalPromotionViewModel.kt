/*
 * Tracks internal promotions for analytics: banners and videos, categories, campaign and dynamic
 * product grids, and recent and recommended product lists, covering both views and clicks. Public
 * entry points launch work in viewModelScope, mostly on Dispatchers.IO, and either hand off to
 * helper functions given this view model or feed two channels. Banners reported visible go through
 * visibleBannersChannel into a set held by a collector started in init. Each signal on
 * visibleItemsChannel makes that collector send only entries not yet tracked, so a banner is
 * reported once for the life of the view model. Mapping and use-case failures are logged and
 * swallowed instead of reaching the UI.
 */
package de.galronia.app.tracking.internalpromotion

import promotion.InternalPromotionEntryMapper
import promotion.InternalPromotionTrackingInfoMapper

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.dynamiccontent.mapper.DestinationToScreenMapper
import app.tracking6.InternalPromotionModule
import app.tracking6.TrackingKey

import de.galronia.app.categories.model.CategoryClickInfo
import de.galronia.app.domain.product.model.Product
import de.galronia.app.domain.tracking.click.usecase.TrackListClickUseCase
import de.galronia.app.domain.tracking.ecommerce.internalpromotion.PromotionEntry
import de.galronia.app.domain.tracking.ecommerce.internalpromotion.TrackCategoriesForPromotionUseCase
import de.galronia.app.domain.tracking.ecommerce.internalpromotion.TrackCategoryPromoListClickUseCase
import de.galronia.app.domain.tracking.ecommerce.internalpromotion.TrackInternalPromotionClickEventUseCase
import de.galronia.app.domain.tracking.ecommerce.internalpromotion.TrackVisibleBannersForPromotionUseCase
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.domain.tracking.view.usecase.TrackListViewUseCase
import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState.Banner.TrackingInfo
import de.galronia.app.dynamiccontent.model.DynamicContentUiEvent

import logging.Logger2
import de.galronia.app.tracking.internalpromotion.trackProductGridClicked as trackProductGridClick
import de.galronia.app.tracking.internalpromotion.trackProductRecommendationClicked as trackProductRecommendationClick

import de.galronia.search.search.domain.model.ProductVariant
import kotlin.ranges.IntRange

import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * Dependencies marked internal can be used by the helper functions in this module that are handed
 * this view model.
 */
class InternalPromotionViewModel(
    private val entityAndEntryIdToInternalPromotionEntryMapper: InternalPromotionEntryMapper,
    internal val trackInternalPromotionClickEventUseCase: TrackInternalPromotionClickEventUseCase,
    internal val trackVisibleBannersForPromotionUseCase: TrackVisibleBannersForPromotionUseCase,
    private val internalPromotionEntryAndInternalPromotionModuleToPromotionTrackingInfoMapper: InternalPromotionTrackingInfoMapper,
    internal val trackCategoriesForPromotionUseCase: TrackCategoriesForPromotionUseCase,
    internal val destinationToScreenMapper: DestinationToScreenMapper,
    internal val trackProductListClickUseCase: TrackListClickUseCase.Products,
    internal val trackCampaignProductListClickUseCase: TrackListClickUseCase.SearchResultsProduct,
    internal val trackCategoryPromoListClickUseCase: TrackCategoryPromoListClickUseCase,
    internal val trackListViewUseCase: TrackListViewUseCase,
) : ViewModel() {

    private var visibleItemsJob: Job? = null

    /**
     * Maps an entry id to its module; mapEntryToPromotionInfo looks entries up here, and an id
     * missing from the map yields no promotion info.
     */
    private val internalPromotionEntries = mutableMapOf<String, InternalPromotionModule>()

    private val defaultIndex = -1

    private val defaultTitle = ""

    /**
     * A rendezvous channel with no buffer, so each send suspends until the collector in
     * initializeVisiblePromotionsFlow takes the signal.
     */
    private val visibleItemsChannel = Channel<Unit>()

    /**
     * Also unbuffered; every banner sent here is added to the collector's accumulated set before
     * it can be reported.
     */
    private val visibleBannersChannel = Channel<PromotionEntry.Default>()

    private val trackedPromotionIds = mutableSetOf<String>()
    /**
     * Entries already reported. Diffing against this set keeps repeats out, and it is emptied only
     * in onCleared.
     */
    private val trackedVisibleItems = mutableSetOf<PromotionEntry>()

    private val visibleItemsFlow = visibleItemsChannel.receiveAsFlow()

    private val visibleBannersNotifications = Channel<Set<PromotionEntry>>()

    /**
     * The channels are declared above this block because initializers run in textual order, and
     * viewModelScope may start the collectors immediately while the object is still being built.
     */
    init {
        viewModelScope.launch {
            initializeVisiblePromotionsFlow()
        }
        initializeVisiblePostsTracking()
    }

    // Collects banners reported as visible and tracks the new ones whenever visible items change.
    private suspend fun initializeVisiblePromotionsFlow() = coroutineScope {
        // This set only grows, so a banner that scrolls away and comes back stays here and is not
        // reported again, because it is also in trackedVisibleItems.
        val visibleEntries = mutableSetOf<PromotionEntry>()
        launch {
            visibleBannersChannel.receiveAsFlow().collect { entry ->
                visibleEntries += entry
            }
        }
        visibleItemsFlow.collect {
            // Example: if A and B were tracked and C has since arrived, the difference is {C};
            // only C is recorded and sent, and an empty difference sends nothing.
            val newEntries = visibleEntries - trackedVisibleItems
            if (newEntries.isNotEmpty()) {
                trackedVisibleItems.addAll(newEntries)
                track(newEntries)
            }
        }
    }

    private fun initializeVisiblePostsTracking() {
        viewModelScope.launch {
            visibleBannersNotifications.receiveAsFlow().collect {
                track(it)
            }
        }
    }

    internal suspend fun mapEntryToPromotionInfo(entry: TrackingKey<*>): PromotionEntry? {
        // An entry whose id has no registered module returns null, and trackVisibleEntries then
        // drops it.
        val module = internalPromotionEntries[entry.id] ?: return null
        return internalPromotionEntryAndInternalPromotionModuleToPromotionTrackingInfoMapper.map(
            InternalPromotionTrackingInfoMapper.CommonBannerData(
                entry, module
            )
        )
    }

    override fun onCleared() {
        internalPromotionEntries.clear()
        trackedPromotionIds.clear()
        trackedVisibleItems.clear()
        visibleItemsJob?.cancel()
        visibleItemsJob = null
    }

    private suspend fun TrackingInfo.toPromotionTrackingInfoOrNull(
        indexOfEntry: Int,
        screen: Screen,
        position: Int,
    ): PromotionEntry.Default? =
        runCatching {
            // A null destination throws IllegalArgumentException, which the chain catches. The
            // same happens when screen mapping fails, and either failure is logged under the class
            // names and turned into null.
            requireNotNull(destination) { "Destination turned out to be null!" }
        }.mapCatching { destination ->
            destinationToScreenMapper.map(destination).screenName
        }.mapCatching { screenName ->
            PromotionEntry.Default(entryId, title, indexOfEntry, screen, position, screenName)
        }.onFailure { error ->
            val targetClassName = PromotionEntry::class.simpleName
            val sourceClassName = TrackingInfo::class.simpleName

            Logger2.e(error, "Couldn't convert $sourceClassName to $targetClassName")
        }.getOrNull()

    private suspend fun track(trackingInfo: Set<PromotionEntry>) {
        // Only Default entries are sent, and an empty result skips the use case entirely; errors
        // are logged, not rethrown.
        trackingInfo.filterIsInstance<PromotionEntry.Default>().takeIf { it.isNotEmpty() }?.let {
            try {
                trackVisibleBannersForPromotionUseCase.execute(it)
            } catch (t: Throwable) {
                Logger2.e(t, "Could not track visible items for internal promotion: $it")
            }
        }
    }

    internal suspend fun trackPromotionClick(trackingInfo: PromotionEntry.Default) {
        try {
            trackInternalPromotionClickEventUseCase.execute(trackingInfo)
        } catch (t: Throwable) {
            Logger2.e(
                t, "Could not track promotion tracking info: $trackingInfo"
            )
        }
    }

    /**
     * Any failure in the mapper is logged and gives null, so callers must handle a missing key.
     */
    internal suspend fun getInternalPromotionEntryOrNull(entity: Any, entryId: String): TrackingKey<*>? = try {
        entityAndEntryIdToInternalPromotionEntryMapper.map(
            InternalPromotionEntryMapper.EntityAndEntryId(entity, entryId)
        )
    } catch (e: Throwable) {
        Logger2.e(
            e,
            "Could not map entity and entry ID $this to ${TrackingKey::class.simpleName}"
        )
        null
    }

    /** Asks the promotion modules on screen for their visible entries (InternalPromotionCollector); a slider's scroll sends it. */
    val internalPromotion = MutableSharedFlow<Unit>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /**
     * With one extra buffer slot and DROP_OLDEST, tryEmit never suspends or fails; rapid calls
     * while a collector is busy leave only one pending signal, and with no collector the signal is
     * lost.
     */
    fun trackRecommendationWidgetVisibility() {
        internalPromotion.tryEmit(Unit)
    }

    /** A module's visible entries (InternalPromotionCollector): those of a registered module go with the visible banners. */
    internal suspend fun trackVisibleEntries(entries: List<TrackingKey<*>>) {
        // Entries that do not map to Default are skipped; the final signal then asks the collector
        // to report whatever in its set is new.
        entries.mapNotNull { mapEntryToPromotionInfo(it) as? PromotionEntry.Default }.forEach { visibleBannersChannel.send(it) }
        visibleItemsChannel.send(Unit)
    }

    /**
     * Launched because sending on the unbuffered channel suspends until the collector receives it.
     */
    fun notifyVisibleItemsChanged() {
        viewModelScope.launch {
            visibleItemsChannel.send(Unit)
        }
    }

    fun trackBannerClick(
        indexOfEntry: Int,
        position: Int,
        uiEvent: DynamicContentUiEvent.OnBannerClick,
        originScreen: Screen,
    ) {
        // Tracking runs off the main thread; the click's tracking JSON is decoded there.
        viewModelScope.launch(Dispatchers.IO) {
            // Hands off to the trackBannerClick that takes the event first, with the index, screen
            // and position reordered to match it.
            trackBannerClick(uiEvent, indexOfEntry, originScreen, position)
        }
    }

    fun trackBannerContainersVisible(
        containerDrawnPosition: Int,
        screenName: Screen,
        dashboardElements: Int,
        banners: ImmutableList<TrackingInfo>,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // containerDrawnPosition becomes each entry's index and dashboardElements its
            // position; for example, 2 and 5 give every banner index 2 and position 5, and banners
            // that fail conversion are dropped.
            banners
                .mapNotNull { it.toPromotionTrackingInfoOrNull(containerDrawnPosition, screenName, dashboardElements) }
                .forEach { visibleBannersChannel.send(it) }
            // Sent after the banners so the collector's diff can report the newly added ones, in
            // the same order as trackVisibleEntries.
            visibleItemsChannel.send(Unit)
        }
    }

    fun trackCampaignProductGridVisible(
        productVariants: List<ProductVariant>,
        visibleRange: IntRange,
        totalItemCount: Int,
        campaignUUID: String,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            trackCampaignProductGridVisible(this@InternalPromotionViewModel, productVariants, visibleRange, totalItemCount, campaignUUID)
        }
    }

    fun trackCategoriesVisible(categoriesGridTrackingInfo: String?, screen: Screen) {
        viewModelScope.launch(Dispatchers.IO) {
            trackCategoriesVisible(this@InternalPromotionViewModel, categoriesGridTrackingInfo, screen)
        }
    }

    fun trackCategoryClick(categoryClickInfo: CategoryClickInfo, screen: Screen) {
        viewModelScope.launch(Dispatchers.IO) {
            trackCategoryClick(this@InternalPromotionViewModel, categoryClickInfo, screen)
        }
    }

    fun trackDynamicContentPromotionGrid(
        products: List<Product>,
        visibleRange: IntRange,
        totalItemCount: Int,
        listName: String,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            trackDynamicContentPromotionGrid(this@InternalPromotionViewModel, products, visibleRange, totalItemCount, listName)
        }
    }

    fun trackProductGridClicked(itemCount: Int, position: Int, productTrackingInfo: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            // This calls the aliased package-level function. Because its named arguments match
            // this member's parameters, an unaliased name would resolve to this member and call
            // itself.
            trackProductGridClick(position = position, itemCount = itemCount, productTrackingInfo = productTrackingInfo)
        }
    }

    fun trackProductRecommendationClicked(itemCount: Int, position: Int, productTrackingInfo: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            trackProductRecommendationClick(position = position, itemCount = itemCount, productTrackingInfo = productTrackingInfo)
        }
    }

    fun trackRecentProductClicked(itemCount: Int, position: Int, productTrackingInfo: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            // Builds a TrackRecentProductClicked with the click details and this view model, then
            // invokes it inside the IO coroutine.
            TrackRecentProductClicked(itemCount, position, productTrackingInfo, this@InternalPromotionViewModel).invoke()
        }
    }

    fun trackRecentProductsListView(
        items: ImmutableList<Product>,
        currentRange: IntRange,
        itemCount: Int,
        listName: String,
    ) {
        // An empty list returns before any coroutine is launched, so nothing is tracked for it.
        if (items.isEmpty()) {
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            TrackRecentProductsListView(items, currentRange, itemCount, listName, this@InternalPromotionViewModel).invoke()
        }
    }

    fun trackRecommendedProductsListView(
        items: ImmutableList<Product>,
        currentRange: IntRange,
        itemCount: Int,
        listName: String,
    ) {
        // As with recent products, an empty list is ignored without starting work.
        if (items.isEmpty()) {
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            TrackRecommendedProductsListView(items, currentRange, itemCount, listName, this@InternalPromotionViewModel).invoke()
        }
    }

    fun trackVideoClick(
        indexOfEntry: Int,
        position: Int,
        uiEvent: DynamicContentUiEvent.OnVideoClick,
        originScreen: Screen,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // Passes the event and this view model to the video-click helper, with the index,
            // screen and position in its parameter order.
            trackVideoClick(uiEvent, this@InternalPromotionViewModel, indexOfEntry, originScreen, position)
        }
    }
}
