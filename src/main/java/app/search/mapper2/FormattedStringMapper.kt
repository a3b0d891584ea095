/*
 * Maps each string by passing it as the format argument to the suggestion_item_formatted_string
 * resource via Context.getString, running under BaseMapper with the given dispatcher.
 */
package app.search.mapper2

import android.content.Context
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.R
import kotlinx.coroutines.CoroutineDispatcher

class FormattedStringMapper(
    private val context: Context,
    defaultDispatcher: CoroutineDispatcher,
) : BaseMapper<String, String>(defaultDispatcher) {

    override suspend fun mapItem(item: String): String {
        return context.getString(R.string.suggestion_item_formatted_string, item)
    }
}
