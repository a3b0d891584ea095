/*
 * Room-backed implementation of the surveyed-show storage. The constructor builds one insert
 * adapter that writes a single showId column, and both methods run their work through
 * performSuspending on the given database.
 */
package app.survey.data

import androidx.sqlite.SQLiteStatement
import androidx.room.util.performSuspending
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import de.galronia.app.data.zenvivel.player.survey.model.SurveyedShowEntity

@Suppress(
    "NAME_SHADOWING",
    "UNCHECKED_CAST",
    "DEPRECATION",
    "REDUNDANT_PROJECTION",
    "RemoveRedundantQualifierName",
)
internal class SurveyedShowDao_Impl(
    __db: RoomDatabase,
) : SurveyedShowDao {
    private val __db: RoomDatabase

    private val __insertAdapterOfSurveyedShowEntity: EntityInsertAdapter<SurveyedShowEntity>

    init {
        this.__db = __db
        this.__insertAdapterOfSurveyedShowEntity = object : EntityInsertAdapter<SurveyedShowEntity>() {
            // With OR REPLACE, a row that breaks a constraint replaces the existing row instead of
            // failing the insert.
            override fun createQuery(): String = "INSERT OR REPLACE INTO `SurveyedShow` (`showId`) VALUES (?)"

            override fun bind(statement: SQLiteStatement, entity: SurveyedShowEntity) {
                statement.bindText(1, entity.showId)
            }
        }
    }

    /**
     * Room's performSuspending takes isReadOnly and inTransaction flags. Here that means a
     * writable connection inside a transaction.
     */
    public override suspend fun insert(isSurveyed: SurveyedShowEntity): Unit = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfSurveyedShowEntity.insert(_connection, isSurveyed)
    }

    // Read-only lookup, true when a row for the show exists
    public override suspend fun isShowSurveyed(showId: String): Boolean = performSuspending(__db, true, false) { _connection ->
        val _stmt = _connection.prepare("SELECT * FROM SurveyedShow WHERE showId = ?")
        try {
            _stmt.bindText(1, showId)
            // step() returns true only if at least one row matched. As the try block's last
            // expression, it becomes the method's result.
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }
}
