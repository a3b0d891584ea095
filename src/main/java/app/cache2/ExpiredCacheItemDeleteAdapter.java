/*
 * Holds the SQL that deletes every cacheItems row whose appVersion or sdkVersion differs from the
 * first two bound values, or whose expireOn is below the third.
 */
package app.cache2;

import androidx.room.RoomDatabase;

import roomdb.SharedStatement;

public final class ExpiredCacheItemDeleteAdapter extends SharedStatement {
    public ExpiredCacheItemDeleteAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "delete from cacheItems where appVersion != ? or sdkVersion != ? or expireOn < ?";
    }
}
