/*
 * Room access contract for the category table: insert one row and get its id, read all rows sorted
 * by name, or delete every row.
 */
package category

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface CategoryDao {
    @Insert
    suspend fun insert(entity: CategoryEntity): Long
    @Query("SELECT * FROM category ORDER BY name ASC")
    suspend fun getAll(): List<CategoryEntity>
    @Query("DELETE FROM category")
    suspend fun deleteAll()
}
