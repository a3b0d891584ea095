package app.error.mapper2

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.error.Error
import java.sql.SQLException

class SqlExceptionErrorMapper (
    defaultDispatcher: DefaultDispatcher
) : BaseMapper<Throwable, Error>(defaultDispatcher) {

    override suspend fun mapItem(throwable: Throwable): Error {
        // Note: This Throwable will either be of type
        // [android.database.SQLException] or [java.sql.SQLException]
        if(throwable !is SQLException && throwable !is android.database.SQLException) {
            // Any other Throwable is rejected rather than mapped to Error.Unknown.
            throw IllegalArgumentException("Only Java or Android SQLException supported")
        }

        // The inner return exits mapItem directly; a null message skips matching and yields
        // Error.Unknown without a message.
        return throwable.message?.let { message ->
            return when {
                // A primary key conflict is recognised only by the result code text appearing in
                // the message.
                message.contains(SQLiteResultCode.SQLITE_CONSTRAINT_PRIMARYKEY.value)
                -> Error.Database.ConstraintPrimaryKey
                else -> Error.Unknown(message = throwable.message, cause = throwable)
            }
        } ?: Error.Unknown(cause = throwable)
    }

    companion object {
        /** SQLite extended result codes as they appear in the text of an SQLException. */
        enum class SQLiteResultCode(val value: String) {
            SQLITE_CONSTRAINT_PRIMARYKEY("1555"),
        }
    }
}
