package de.galronia.app.data.interests.salesdriver

import shared.UiLambda
import app.callbacks2.MultiActionFunction
import dblookup.DisplayInitializer
import androidx.room.RoomDatabase
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import dbadapter.InsertStatementAdapter
import dbstatement.DatabaseCursor
import sales.driver.interest.IncrementSalesDriverInterestAction
import sales.driver.interest.SalesDriverInterestEntity

class SalesDriverInterestDao_Impl(
    __db: RoomDatabase,
) : SalesDriverInterestDao {
    val __db: RoomDatabase

    val __insertAdapterOfSalesDriverInterestEntity: InsertStatementAdapter<SalesDriverInterestEntity>
    init {
        this.__db = __db
        this.__insertAdapterOfSalesDriverInterestEntity = SalesDriverInterestEntityInsertAdapter()
    }

    public override suspend fun findByName(name: String): SalesDriverInterestEntity? {
        val _cmd: DisplayInitializer = DisplayInitializer(name, 1)
        // Reads run read-only without a transaction; the writes below pass false, true to run
        // writable inside one.
        return performSuspending(this.__db, true, false, _cmd)
    }

    public override suspend fun insert(interest: SalesDriverInterestEntity) {
        val _cmd: UiLambda = UiLambda(4, this, interest)
        performSuspending(this.__db, false, true, _cmd)
    }

    public override suspend fun touch(
        name: String,
        updatedAt: Long,
    ): Unit {
        val _cmd: IncrementSalesDriverInterestAction = IncrementSalesDriverInterestAction(updatedAt, name)
        performSuspending(this.__db, false, true, _cmd)
    }

    public override suspend fun getAllNames(): List<String> {
        val _cmd: MultiActionFunction = MultiActionFunction(10)
        return performSuspending(this.__db, true, false, _cmd)
    }

    // Runs the interface's default implementation inside a database transaction.
    public override suspend fun updateSalesDriverInterestTriplet(salesDriverName: String): List<String>  = performInTransactionSuspending(__db){ super.updateSalesDriverInterestTriplet(salesDriverName) }

    class SalesDriverInterestEntityInsertAdapter : InsertStatementAdapter<SalesDriverInterestEntity>() {
        /**
         * OR ABORT makes a constraint conflict fail the statement instead of replacing the row;
         * the caller catches and logs that failure.
         */
        protected override fun createQuery(): String = "INSERT OR ABORT INTO `SalesDriverInterest` (`id`,`name`,`count`,`updatedAt`) VALUES (?,?,?,?)"

        /**
         * Placeholders 1 to 4 follow the column list: id, name, count, updatedAt.
         */
        protected override fun bind(statement: DatabaseCursor, entity: SalesDriverInterestEntity) {
            val _tmpId: Int? = entity.id
            // A null id is bound as SQL NULL rather than a number.
            if (_tmpId == null) {
                statement.bindNull(1)
            } else {
                statement.bindLong(_tmpId.toLong(), 1)
            }
            statement.bindText(2, entity.name)
            statement.bindLong(entity.count.toLong(), 3)
            statement.bindText(4, entity.updatedAt)
        }
    }
}
