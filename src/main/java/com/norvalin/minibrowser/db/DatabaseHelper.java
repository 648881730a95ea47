/*
 * Opens the app's SQLite database through OrmLite at schema version 3, creates its tables on a
 * first install, brings older schemas forward on upgrade, and hands out one cached Dao per entity
 * class. Callers get Daos through getDao, which fills the cache lazily, and close empties it so
 * later calls ask OrmLite again. An SQLException from table creation or from a Dao lookup is
 * printed and never rethrown.
 */
package com.norvalin.minibrowser.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.norvalin.minibrowser.data.BookMark;
import com.norvalin.minibrowser.data.CityData;
import com.norvalin.minibrowser.data.HistoryRecord;
import com.norvalin.minibrowser.data.NetData.AddApplicationTable;
import com.norvalin.minibrowser.data.NetData.BookMarkTable;
import com.norvalin.minibrowser.data.NetData.LightAppData;
import com.norvalin.minibrowser.data.NetData.SiteEntranceNewData;
import com.norvalin.minibrowser.download.DownloadItem;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.HashMap;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    /**
     * Maps each entity class to the Dao built for it. getDao fills it and close clears it.
     */
    private HashMap<Class<?>, Dao<?, ?>> daoCache = new HashMap<Class<?>, Dao<?, ?>>();

    public DatabaseHelper(Context context) {
        // Passing version 3 here is what makes onUpgrade run on an install that recorded version 1
        // or 2, with newVer set to 3.
        super(context, "extbrowser.db", null, 3);
    }

    @Override
    public void close() {
        super.close();
        // Clearing after super.close means the next getDao fetches a new Dao instead of returning
        // one made for the closed connection.
        daoCache.clear();
    }

    /*按实体类缓存Dao*/
    @Override
    public <D extends Dao<T, ?>, T> D getDao(Class<T> clazz) {
        Dao daoInstance = daoCache.get(clazz);
        // On a cache miss the Dao comes from OrmLite and is stored. If that throws, the error is
        // printed, nothing is cached and null is returned, so the next call tries again.
        if (daoInstance == null) {
            try {
                daoInstance = super.getDao(clazz);
                daoCache.put(clazz, daoInstance);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        // Unchecked cast to the caller's Dao type, so a type mismatch shows up only where the
        // result is used.
        return (D) daoInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        // Fresh installs get all eight tables, BookMarkTable included, so onUpgrade never runs for
        // them. One try block covers every create, so a failure skips the tables after it.
        try {
            TableUtils.createTable(connectionSource, SiteEntranceNewData.class);
            TableUtils.createTable(connectionSource, AddApplicationTable.class);
            TableUtils.createTable(connectionSource, BookMark.class);
            TableUtils.createTable(connectionSource, DownloadItem.class);
            TableUtils.createTable(connectionSource, HistoryRecord.class);
            TableUtils.createTable(connectionSource, LightAppData.class);
            TableUtils.createTable(connectionSource, BookMarkTable.class);
            TableUtils.createTable(connectionSource, CityData.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVer, int newVer) {
        // The city table came with version 3; older installs get it here.
        try {
            // Runs on every upgrade path. The IfNotExists form keeps it harmless when the table
            // already exists.
            TableUtils.createTableIfNotExists(connectionSource, CityData.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        //版本1：创建书签表；否则升级到版本3时为书签表增加两列
        if(oldVer<2) {
            try {
                // Example: upgrading 1 to 3 builds the table from the current BookMarkTable class
                // and does not run the ALTER statements below.
                TableUtils.createTable(connectionSource, BookMarkTable.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }else{
            // Example: oldVer 2 and newVer 3 add both columns, and existing rows read false. These
            // execSQL calls sit outside any try, so an error here propagates out of onUpgrade.
            if (newVer == 3) {
                sqLiteDatabase.execSQL("ALTER TABLE \"T_Book_Mark_Table\" ADD COLUMN \"IsUser\" BOOLEAN DEFAULT(FALSE)");
                sqLiteDatabase.execSQL("ALTER TABLE \"T_Book_Mark_Table\" ADD COLUMN \"IsLoacal\" BOOLEAN DEFAULT(FALSE)");
            }
        }
    }

}
