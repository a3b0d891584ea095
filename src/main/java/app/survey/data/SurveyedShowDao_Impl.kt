package app.survey.data

import Y3.d_2
import androidx.room.RoomDatabase
import androidx.room.util.a_2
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

    private val __insertAdapterOfSurveyedShowEntity: d_2<SurveyedShowEntity>

    init {
        this.__db = __db
        // The adapter is built once per DAO and reused for every insert.
        this.__insertAdapterOfSurveyedShowEntity = object : d_2<SurveyedShowEntity>() {
            // OR REPLACE means that, if showId is unique, a repeat insert for the same show
            // overwrites the row instead of raising a constraint error.
            protected override fun b(): String = "INSERT OR REPLACE INTO `SurveyedShow` (`showId`) VALUES (?)"

            protected override fun a(statement: i4.d_2, entity: SurveyedShowEntity) {
                statement.E(1, entity.showId)
            }
        }
    }

    public override suspend fun insert(isSurveyed: SurveyedShowEntity): Unit = a_2.f(__db, false, true) { _connection ->
        __insertAdapterOfSurveyedShowEntity.insert(_connection, isSurveyed)
    }

    // Read-only lookup, true when a row for the show exists
    public override suspend fun isShowSurveyed(showId: String): Boolean = a_2.f(__db, true, false) { _connection ->
        val _stmt = _connection.l1("SELECT * FROM SurveyedShow WHERE showId = ?")
        // Closed in finally so the connection is not left holding the statement when binding or
        // stepping throws.
        try {
            _stmt.E(1, showId)
            _stmt.g1()
        } finally {
            _stmt.close()
        }
    }
}
