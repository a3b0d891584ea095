/*
 * Holds the SQL that removes the cacheItems row whose key equals the single bound parameter.
 */
package app.cache2;

import androidx.room.RoomDatabase;

import roomdb.SharedStatement;

public final class CacheItemDeleteAdapter extends SharedStatement {
    public CacheItemDeleteAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "delete from cacheItems where `key` = ?";
    }
}
