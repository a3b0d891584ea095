/*
 * Row of the Category table; an id of 0 lets the database generate the key, and a null parentId is
 * stored as NULL in the parent column.
 */
package category

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

// Entity class
@Entity(
    tableName = "Category"
)
data class CategoryEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long,
    @ColumnInfo
    val name: String,
    @ColumnInfo(name = "parent")
    val parentId: Long?,
    @ColumnInfo
    val hasChildren : Boolean,
    @ColumnInfo
    val categoryPath: String
)
