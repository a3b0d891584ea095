/*
 * Supplies a placeholder card content for lazy rows. It also supplies a cursor factory that binds
 * a SupportSQLiteQuery's arguments to the framework query before the cursor is created.
 */
package app.creatorprofile.compose

import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.db.framework.FrameworkSQLiteProgram

fun RecordedShowCardItemContent(
    shape: RoundedCornerShape
): @Composable LazyItemScope.(Int) -> Unit {
    // The item index is ignored, so every item gets the same 280 by 365dp placeholder in the given
    // shape.
    return { _ ->
        CardPlaceholder(modifier = Modifier.size(280.dp, 365.dp), shape = shape)
    }
}

// Binds the query arguments to the framework query before creating the cursor.
class ItemOrCursorFactory(
    private val query: SupportSQLiteQuery,
) : (SQLiteDatabase?, SQLiteCursorDriver?, String?, SQLiteQuery?) -> SQLiteCursor {

    override fun invoke(
        database: SQLiteDatabase?,
        driver: SQLiteCursorDriver?,
        sql: String?,
        sqliteQuery: SQLiteQuery?,
    ): SQLiteCursor {
        // Arguments must be bound before the cursor is built. A null sqliteQuery throws
        // NullPointerException here.
        query.bindTo(FrameworkSQLiteProgram(sqliteQuery!!))
        return SQLiteCursor(driver, sql, sqliteQuery)
    }
}
