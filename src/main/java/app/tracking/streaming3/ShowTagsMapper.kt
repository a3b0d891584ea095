/*
 * Turns a show's categories into one tracking string joined by "|" with no spaces. For example,
 * categories news and music give "news|music".
 */
package app.tracking.streaming3

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.zenvivel.common.model.Show
import kotlinx.coroutines.CoroutineDispatcher

class ShowTagsMapper(dispatcher: CoroutineDispatcher) : BaseMapper<Show, String>(dispatcher) {

  override suspend fun mapItem(item: Show): String {
    return item.categories.joinToString("|")
  }
}
