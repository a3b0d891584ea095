/*
 * Supplies the insert statement for cacheItems and binds one CacheEntity to it, putting key,
 * appVersion, sdkVersion, expireOn and data into the five placeholders in column order.
 */
package app.cache2;

import androidx.room.RoomDatabase;

import roomdb.InsertStatementAdapter;

import sqlite.BindableStatement;

public final class CacheItemInsertAdapter extends InsertStatementAdapter {
    public CacheItemInsertAdapter(RoomDatabase database) {
        super(database, 0);
    }

    @Override
    public final String createQuery() {
        // OR ABORT makes SQLite stop the statement with a constraint error on a conflicting row
        // instead of replacing it.
        return "INSERT OR ABORT INTO `cacheItems` (`key`,`appVersion`,`sdkVersion`,`expireOn`,`data`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final void bind(BindableStatement statement, Object obj) {
        CacheEntity entity = (CacheEntity) obj;
        statement.bindString(1, entity.getKey());
        statement.bindString(2, entity.getAppVersion());
        statement.bindString(3, entity.getSdkVersion());
        statement.bindLong(entity.getExpireOn(), 4);
        statement.bindString(5, entity.getData());
    }
}
