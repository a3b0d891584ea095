package de.galronia.app.zenvivel.creatorprofile.tracking

import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher
import app.tracking.streaming.ElementViewProvider
import app.tracking.streaming.TrackingMarker
import provider.AdditionalProductItemTrackingInformationProvider
import com.ixbefen.chat.corelib.data.configuration.datastore.CallbackFlowBuilder2
import de.galronia.app.domain.zenvivel.common.model.Show
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.domain.tracking.streaming.model.StreamingTrackingEventType
import de.galronia.app.domain.tracking.streaming.usecase.TrackStreamingEventUseCase
import de.galronia.app.zenvivel.common.model.FeedShowUiModel
import logging.Logger
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import state.FilterStateHolder

abstract class CreatorProfileVisibleShowsEventViewTracker<UiModel : FeedShowUiModel, DomainModel : Show>(
    override val context: Context,
    private val trackStreamingEventUseCase: TrackStreamingEventUseCase,
    defaultDispatcher: CoroutineDispatcher,
) : AdditionalProductItemTrackingInformationProvider<UiModel, DomainModel>(defaultDispatcher),
    ElementViewProvider,
    TrackingMarker {

    /**
     * A getter, so orderId follows the current size of elements on every read rather than being
     * fixed at construction.
     */
    override val orderId: Int get() = elements.size

    /**
     * Each call launches a separate collection in the given scope, so calling it twice reports
     * every emission twice.
     */
    fun trackVisibleItemsIn(coroutineScope: FilterStateHolder) {
        CallbackFlowBuilder2(visibleItems, this, 3)
            .onEach { items ->
                trackEvent(items, eventType)
            }
            .catch {
                // Reaching this catch completes the flow, so no further visible items are tracked
                // until trackVisibleItemsIn is called again.
                Logger.e(it, "Error tracking shows")
            }
            .launchIn(coroutineScope)
    }

    private suspend fun trackEvent(
        elements: List<UiModel>,
        elementView: StreamingTrackingEventType.ShowList.ElementView,
    ) {
        // Failures are caught here so one failed tracking call is only logged and collection
        // continues with later visible lists, instead of reaching the flow's catch and ending it.
        try {
            trackStreamingEventUseCase(elements, elementView)
        } catch (e: Throwable) {
            Logger.e(e, "Error tracking visible shows")
        }
    }

    class Standard(
        context: Context,
        trackStreamingEventUseCase: TrackStreamingEventUseCase,
        defaultDispatcher: CoroutineDispatcher,
    ) : CreatorProfileVisibleShowsEventViewTracker<FeedShowUiModel, Show>(
        context,
        trackStreamingEventUseCase,
        defaultDispatcher,
    ) {
        override val labelResId: Int = 2132018171

        /**
         * Declared var so the initial screen can be replaced after construction.
         */
        override var screen: Screen.CreatorProfile = Screen.CreatorProfile("")
    }

    class Recorded(
        context: Context,
        trackStreamingEventUseCase: TrackStreamingEventUseCase,
        defaultDispatcher: CoroutineDispatcher,
    ) : CreatorProfileVisibleShowsEventViewTracker<FeedShowUiModel.Recorded, Show.Recorded>(
        context,
        trackStreamingEventUseCase,
        defaultDispatcher,
    ) {
        override val labelResId: Int = 2132018176

        override var screen: Screen.CreatorProfile = Screen.CreatorProfile("")
    }
}
