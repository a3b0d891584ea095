/*
 * Reports which creator-profile shows are on screen as streaming tracking events. The shared base
 * maps each batch from the inherited processing flow to show-list entries with one-based positions
 * and sends them through the tracking use case. Two nested subclasses fix the UI and domain show
 * types and the label, one for streams and one for recordings. Nothing is sent until
 * trackVisibleItemsIn is given a scope, and collection ends when that scope is cancelled.
 */
package de.galronia.app.zenvivel.creatorprofile.tracking

import de.galronia.app.R
import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher
import app.tracking.streaming.ElementViewProvider
import app.tracking.streaming.TrackingMarker
import de.galronia.app.tracking.visibleitems.OldVisibleItemsProcessor
import de.galronia.app.domain.tracking.streaming.model.StreamingTrackingEventInformation
import kotlinx.coroutines.flow.map
import de.galronia.app.domain.zenvivel.common.model.Show
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.domain.tracking.streaming.model.StreamingTrackingEventType
import de.galronia.app.domain.tracking.streaming.usecase.TrackStreamingEventUseCase
import de.galronia.app.zenvivel.common.model.FeedShowUiModel
import logging.Logger
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.CoroutineScope

abstract class CreatorProfileVisibleShowsEventViewTracker<UiModel : FeedShowUiModel, DomainModel : Show>(
    override val context: Context,
    private val trackStreamingEventUseCase: TrackStreamingEventUseCase,
    defaultDispatcher: CoroutineDispatcher,
) : OldVisibleItemsProcessor<UiModel, DomainModel>(defaultDispatcher),
    ElementViewProvider,
    TrackingMarker {

    /**
     * Equals the number of domain models currently held, so it changes as that list changes.
     */
    override val orderId: Int get() = domainModels.size

    // The visible shows, as the domain models with the same id (their own index kept).
    override fun createUiModels(uiModelSet: Set<IndexedValue<UiModel>>): ArrayList<IndexedValue<DomainModel>> =
        uiModelSet.mapNotNullTo(ArrayList()) { shown -> domainModels.firstOrNull { it.value.id == shown.value.id } }

    fun trackVisibleItemsIn(coroutineScope: CoroutineScope) {
        // Positions are one-based: a show at index 0 is sent as position 1, and index 4 as
        // position 5. The index is the one the domain model carries, which createUiModels keeps.
        processingFlow.map { shows -> shows.map { StreamingTrackingEventInformation.ShowList(it.value, it.index + 1) } }
            .onEach { items ->
                trackEvent(items, eventType)
            }
            .catch {
                // Only failures outside trackEvent reach here, and the flow then completes, so no
                // later batches are tracked.
                Logger.e(it, "Error tracking shows")
            }
            .launchIn(coroutineScope)
    }

    private suspend fun trackEvent(
        elements: List<StreamingTrackingEventInformation>,
        elementView: StreamingTrackingEventType.ShowList.ElementView,
    ) {
        // Catching each send here keeps one failed call from ending the collection started in
        // trackVisibleItemsIn.
        try {
            trackStreamingEventUseCase.execute(elements, elementView)
        } catch (e: Throwable) {
            Logger.e(e, "Error tracking visible shows")
        }
    }

    /**
     * Pairs general feed shows with the streams label.
     */
    class Standard(
        context: Context,
        trackStreamingEventUseCase: TrackStreamingEventUseCase,
        defaultDispatcher: CoroutineDispatcher,
    ) : CreatorProfileVisibleShowsEventViewTracker<FeedShowUiModel, Show>(
        context,
        trackStreamingEventUseCase,
        defaultDispatcher,
    ) {
        override val labelResId: Int = R.string.creator_profile_streams_label

        /**
         * Starts with an empty creator id; as a var it can be set to the profile being viewed.
         */
        override var screen: Screen.CreatorProfile = Screen.CreatorProfile("")
    }

    /**
     * The same setup, limited to recorded shows and labelled as recordings.
     */
    class Recorded(
        context: Context,
        trackStreamingEventUseCase: TrackStreamingEventUseCase,
        defaultDispatcher: CoroutineDispatcher,
    ) : CreatorProfileVisibleShowsEventViewTracker<FeedShowUiModel.Recorded, Show.Recorded>(
        context,
        trackStreamingEventUseCase,
        defaultDispatcher,
    ) {
        override val labelResId: Int = R.string.creator_profile_recordings_label

        override var screen: Screen.CreatorProfile = Screen.CreatorProfile("")
    }
}
