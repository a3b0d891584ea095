/*
 * Generic base for tracking which shows are visible in the streams feed. Subclasses fix the show
 * type, the screen and the label. createUiModels keeps only the feed items that carry a show and
 * resolves each one to the domain model with the same id. LiveStreamsProcessor is the live-show
 * variant.
 */
package app.jalnorel

import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher
import app.tracking.streaming.TrackingMarker
import de.galronia.app.R
import de.galronia.app.domain.zenvivel.common.model.Show
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.zenvivel.feed.model.StreamsFeedItemUiModel
import de.galronia.app.tracking.visibleitems.OldVisibleItemsProcessor

abstract class VisibleStreamsProcessor<DomainModel : Show>(
  override val context: Context,
  defaultDispatcher: CoroutineDispatcher,
) : OldVisibleItemsProcessor<StreamsFeedItemUiModel, DomainModel>(defaultDispatcher),
  TrackingMarker,
  FeedTrackable {

  override val orderId: Int
    get() = domainModels.size

  // Maps the visible show items to the tracked domain models with the same id.
  override fun createUiModels(
    set: Set<IndexedValue<StreamsFeedItemUiModel>>,
  ): ArrayList<IndexedValue<DomainModel>> {
    // Feed items that are not WithShow are dropped here and never reach tracking. The feed indices
    // of the set are discarded at this step.
    val streams: List<StreamsFeedItemUiModel.WithShow> = set
      .map(IndexedValue<StreamsFeedItemUiModel>::value)
      .filterIsInstance(StreamsFeedItemUiModel.WithShow::class.java)

    // The returned IndexedValue is the domain model's own, so its index comes from domainModels. A
    // show id with no domain match yields nothing, and duplicate ids resolve to the first match.
    return streams.mapNotNullTo(ArrayList()) { streamUI ->
      domainModels.firstOrNull { domainShow ->
        domainShow.value.id == streamUI.show.id
      }
    }
  }

  class LiveStreamsProcessor(
    context: Context,
    defaultDispatcher: CoroutineDispatcher,
  ) : VisibleStreamsProcessor<Show.Live>(context, defaultDispatcher) {

    override val screen: Screen = Screen.StreamingShowList
    override val labelResId: Int = R.string.live
  }
}
