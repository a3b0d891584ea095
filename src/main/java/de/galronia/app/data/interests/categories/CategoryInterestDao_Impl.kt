package de.galronia.app.data.interests.categories

import Y3.d_2
import androidx.room.RoomDatabase
import androidx.room.util.a_2
import app.cache.interest.InterestCountUpdater
import app.callbacks2.DelegatingLambda
import app.category.data.CategoryInterestEntity
import app.compose.HtmlLoader
import app.di2.DispatchFunction

@Suppress("UNCHECKED_CAST")
class CategoryInterestDao_Impl(val database: RoomDatabase) : CategoryInterestDao {
    val insertionAdapter: d_2<CategoryInterestEntity>

    init {
        insertionAdapter = CategoryInterestInsertionAdapter()
    }

    override suspend fun updateUpdatedAt(name: String, updatedAt: Long): Unit =
        a_2.f(database, InterestCountUpdater(1, updatedAt, name), false, true)

    override suspend fun getFavoriteNames(): List<String> =
        a_2.f(database, DispatchFunction(7), true, false)

    override suspend fun insert(categoryInterest: CategoryInterestEntity): Unit = a_2.f(
        database, DelegatingLambda(5, this, categoryInterest), false, true
    )

    override suspend fun findByName(name: String): CategoryInterestEntity? =
        a_2.f(database, HtmlLoader(name, 2), true, false)

    /**
     * Runs the interface's default body through a_2.e on the same database, so the lookup, write
     * and favourites read share one call.
     */
    override suspend fun updateCategoryInterestTriplet(categoryInterest: String): List<String> = a_2.e(database) {
        super@CategoryInterestDao_Impl.updateCategoryInterestTriplet(categoryInterest)
    }

    class CategoryInterestInsertionAdapter : d_2<CategoryInterestEntity>() {
        override fun b(): String =
            "INSERT OR ABORT INTO `CategoryInterest` (`id`,`name`,`count`,`updatedAt`) VALUES (?,?,?,?)"

        override fun a(statement: i4.d_2, entity: CategoryInterestEntity) {
            val id = entity.id
            // Indexes 1 to 4 follow the column order in b(). upsert always passes a null id.
            if (id == null) {
                statement.n(1)
            } else {
                statement.l(id.toLong(), 1)
            }
            statement.E(2, entity.name)
            statement.l(entity.count.toLong(), 3)
            statement.E(4, entity.updatedAt)
        }
    }
}
