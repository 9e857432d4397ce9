/*
 * Creates and versions the traffic_statistics table, whose rows hold four byte counters defaulting
 * to 0 and a required day value.
 */
package com.syrovan.trafficstat;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

final class TrafficDbHelper extends SQLiteOpenHelper
{
    TrafficDbHelper(Context context)
    {
        // Name and version come from TrafficDatabase's static fields, which its static block sets
        // before any construction.
        super(context, TrafficDatabase.name, null, TrafficDatabase.version);
    }

    @Override
    public final void onCreate(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE IF NOT EXISTS traffic_statistics (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, mobile_rx LONG DEFAULT 0 NOT NULL, mobile_tx LONG DEFAULT 0 NOT NULL, wifi_rx LONG DEFAULT 0 NOT NULL, wifi_tx LONG DEFAULT 0 NOT NULL, day LONG NOT NULL  )");
        Log.i("MyDbHelper", "DB onCreate");
    }

    /**
     * Any version change drops the table and recreates it, so all stored traffic is lost rather
     * than migrated.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        db.execSQL("DROP TABLE IF EXISTS traffic_statistics");
        db.execSQL("CREATE TABLE IF NOT EXISTS traffic_statistics (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, mobile_rx LONG DEFAULT 0 NOT NULL, mobile_tx LONG DEFAULT 0 NOT NULL, wifi_rx LONG DEFAULT 0 NOT NULL, wifi_tx LONG DEFAULT 0 NOT NULL, day LONG NOT NULL  )");
        Log.i("MyDbHelper", "DB onUpgrade");
    }
}
