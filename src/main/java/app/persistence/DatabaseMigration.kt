/*
 * Holds one schema upgrade step as a function applied to an SQLiteDatabase.
 */
package app.persistence

import android.database.sqlite.SQLiteDatabase

internal class DatabaseMigration(val upgrade: (db: SQLiteDatabase) -> Unit)
