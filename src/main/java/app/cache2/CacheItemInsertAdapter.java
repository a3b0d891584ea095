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
        // OR ABORT makes a constraint violation fail only this statement and leaves existing rows
        // as they were.
        return "INSERT OR ABORT INTO `cacheItems` (`key`,`appVersion`,`sdkVersion`,`expireOn`,`data`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final void bind(BindableStatement statement, Object obj) {
        CacheEntity entity = (CacheEntity) obj;
        entity.getClass();
        statement.bindNull(1);
        statement.bindNull(2);
        statement.bindNull(3);
        statement.bindLong(0L, 4);
        statement.bindNull(5);
    }
}
