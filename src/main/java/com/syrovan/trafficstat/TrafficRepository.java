/*
 * Reads and writes per-day traffic rows through TrafficDatabase. queryTraffic sums all rows for
 * today, the current week or the current month. save merges a record into today's stored row.
 */
package com.syrovan.trafficstat;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.Calendar;

public final class TrafficRepository
{
    private TrafficDatabase database;

    public TrafficRepository()
    {
        database = TrafficDatabase.getInstance();
    }

    /**
     * type 1 selects today, 2 the current week, and any other value the current month. Returns
     * null when no row matches or the query fails.
     */
    public final TrafficRecord queryTraffic(int type) {
        String SQL = null;
        Cursor cursor = null;
        TrafficRecord traffic = null;
        if (type == 1) {
            SQL = "SELECT * FROM traffic_statistics WHERE day=" + DateUtil.getDayStart();
        }else if(type == 2){
            long dayStart = DateUtil.getDayStart();
            Calendar cal = Calendar.getInstance();
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH);
            int day = cal.get(Calendar.DAY_OF_MONTH);
            int weekDay = cal.get(Calendar.DAY_OF_WEEK);
            // Calendar numbers Sunday as 1, so on Wednesday the 10th (DAY_OF_WEEK 4) the week
            // starts on 10 - 4 + 1 = 7. On Tuesday the 2nd the offset is 0 and is clamped to the
            // 1st, so the range never leaves the current month.
            int offset = day - weekDay + 1;
            cal.setTimeInMillis(0L);
            cal.set(year, month, Math.max(offset, 1), 0, 0, 0);
            long weekStart = cal.getTimeInMillis();
            SQL = "SELECT * FROM traffic_statistics WHERE day<=" + dayStart + " AND day>=" + weekStart;
        }else{
            long dayStart = DateUtil.getDayStart();
            Calendar cal = Calendar.getInstance();
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH);
            cal.setTimeInMillis(0L);
            cal.set(year, month, 1, 0, 0, 0);
            long monthStart = cal.getTimeInMillis();
            SQL = "SELECT * FROM traffic_statistics WHERE day<=" + dayStart + " AND day>=" + monthStart;
        }
        try {
            cursor = database.query(SQL);
            if(cursor!=null && cursor.moveToFirst()){
                traffic = new TrafficRecord();
                do{
                    traffic.mobileRx += cursor.getLong(cursor.getColumnIndex("mobile_rx"));
                    traffic.mobileTx += cursor.getLong(cursor.getColumnIndex("mobile_tx"));
                    traffic.wifiRx += cursor.getLong(cursor.getColumnIndex("wifi_rx"));
                    traffic.wifiTx += cursor.getLong(cursor.getColumnIndex("wifi_tx"));
                }while(cursor.moveToNext());
            }
        }catch(Exception e){
            e.printStackTrace();
            traffic = null;
        }finally {
            if(cursor!=null){
                cursor.close();
            }
        }
        return traffic;
    }

    /**
     * Deletes every stored row; returns false when there was none to delete.
     */
    public final boolean clear() {
        return database.deleteAll("traffic_statistics");
    }

    /**
     * Adds today's stored totals into the given record, changing the caller's object, then writes
     * the result under the record's day. If today's row holds mobile_rx 500 and the record holds
     * 200, the row becomes 700, so each row carries the running total for its day.
     */
    public final boolean save(TrafficRecord traffic) {
        TrafficRecord history = queryTraffic(1);
        if(history!=null){
            traffic.mobileRx += history.mobileRx;
            traffic.mobileTx += history.mobileTx;
            traffic.wifiRx += history.wifiRx;
            traffic.wifiTx += history.wifiTx;
        }
        ContentValues values = new ContentValues();
        values.put("mobile_rx", Long.valueOf(traffic.mobileRx));
        values.put("mobile_tx", Long.valueOf(traffic.mobileTx));
        values.put("wifi_rx", Long.valueOf(traffic.wifiRx));
        values.put("wifi_tx", Long.valueOf(traffic.wifiTx));
        values.put("day", Long.valueOf(traffic.day));
        return database.upsert("traffic_statistics", values, "day=" + traffic.day);
    }
}
