/*
 * Gives static access to one SQLite database through the helper field, which only the private
 * constructor sets, when getInstance first builds the instance. query, upsert and deleteAll
 * therefore need getInstance to have run first. upsert keeps one row per filter by updating a
 * match and inserting otherwise.
 */
package com.syrovan.trafficstat;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syrovan.app.YunApplication;

public final class TrafficDatabase
{
    private static TrafficDbHelper helper;
    private static TrafficDatabase instance;

    public static String name;
    public static String path;
    public static int version;

    /**
     * name and version also configure TrafficDbHelper, so changing version makes its onUpgrade
     * rebuild the table.
     */
    static
    {
        version = 3;
        name = "trafficdata.db";
        path = "/data/data/com.syrovan.client/databases/" + name;
    }

    private TrafficDatabase(Context context)
    {
        helper = new TrafficDbHelper(context);
    }

    /**
     * Returns an open cursor that the caller must close, or null when no database is available.
     */
    public static Cursor query(String sql)
    {
        SQLiteDatabase db = helper.getWritableDatabase();
        if (db != null) {
            return db.rawQuery(sql, null);
        }
        return null;
    }

    public static synchronized TrafficDatabase getInstance()
    {
        if (instance == null) {
            instance = new TrafficDatabase(YunApplication.appContext);
        }
        return instance;
    }

    private static boolean insert(String tableName, ContentValues data)
    {
        SQLiteDatabase db = helper.getWritableDatabase();
        if (db != null) {
            long id = db.insert(tableName, null, data);
            // SQLiteDatabase.insert returns -1 on failure, so any other row id counts as success.
            if (id > -1) {
                return true;
            }
        }
        return false;
    }

    /**
     * With a null filter it only inserts. With a filter such as "day=100", a matching row is
     * updated and true is returned only if a row changed, while no match means an insert. Any
     * exception gives false, and the probe cursor is closed in every case.
     */
    public static boolean upsert(String tableName, ContentValues data, String filter)
    {
        Cursor cursor = null;
        boolean b = false;
        if (filter != null) {
            try
            {
                cursor = query("SELECT _ID FROM " + tableName + " WHERE " + filter);
                if (cursor == null) {
                    return b;
                }
                if (cursor.getCount() > 0) {
                    SQLiteDatabase db = helper.getWritableDatabase();
                    if (db != null) {
                        if (db.update(tableName, data, filter, null) > 0) {
                            b = true;
                        }
                    }
                    return b;
                }
                return insert(tableName, data);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else {
            b = insert(tableName, data);
        }
        return b;
    }

    public static boolean deleteAll(String tableName)
    {
        SQLiteDatabase db = helper.getWritableDatabase();
        if (db != null) {
            return db.delete(tableName, null, null) > 0;
        }
        return false;
    }
}
