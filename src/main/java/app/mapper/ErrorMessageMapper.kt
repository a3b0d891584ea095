/*
 * Maps any Throwable to a user-facing string resource. Error.Connection gets the connection
 * message, and every other throwable gets the generic error message.
 */
package app.mapper

import android.content.Context
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.R
import de.galronia.app.domain.error.Error
import kotlinx.coroutines.CoroutineDispatcher

class ErrorMessageMapper(
    private val context: Context,
    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<Throwable, String>(defaultDispatcher) {
    override suspend fun mapItem(item: Throwable): String {
        // This is a type check, so subclasses of Error.Connection also get the connection message.
        val errorResId = when (item) {
            is Error.Connection -> R.string.common_error_connection
            else -> R.string.common_error_message
        }
        return context.getString(errorResId)
    }
}
