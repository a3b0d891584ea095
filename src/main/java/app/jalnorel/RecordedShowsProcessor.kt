/*
 * Tracks which recorded (on-demand) shows are visible on the streaming show list, reporting them
 * under the on-demand label. The domain shows live in the inherited domainModels. createUiModels,
 * despite its name, returns those domain entries, each carrying the index it has in domainModels
 * rather than its position in the feed. If two domain shows share an id, the first one wins.
 */
package app.jalnorel

import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher
import app.tracking.streaming.TrackingMarker
import de.galronia.app.R
import de.galronia.app.domain.zenvivel.common.model.Show
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.zenvivel.common.model.FeedShowUiModel
import de.galronia.app.tracking.visibleitems.OldVisibleItemsProcessor

class RecordedShowsProcessor(
  override val context: Context,
  defaultDispatcher: CoroutineDispatcher,
) : OldVisibleItemsProcessor<FeedShowUiModel.Recorded, Show.Recorded>(defaultDispatcher),
  TrackingMarker,
  FeedTrackable {

  override val screen: Screen = Screen.StreamingShowList

  override val labelResId: Int = R.string.on_demand

  /**
   * Read fresh from the current size of domainModels on each access, so it changes whenever that
   * list grows or shrinks.
   */
  override val orderId: Int
    get() = domainModels.size

  // The visible recorded shows, as the domain models with the same id (their own index kept).
  override fun createUiModels(uiModelSet: Set<IndexedValue<FeedShowUiModel.Recorded>>): ArrayList<IndexedValue<Show.Recorded>> =
    uiModelSet.mapNotNullTo(ArrayList()) { shown -> domainModels.firstOrNull { it.value.id == shown.value.id } }
}
