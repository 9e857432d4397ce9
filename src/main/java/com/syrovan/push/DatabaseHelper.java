/*
 * Creates and upgrades the local SQLite store that holds received push messages in a single table,
 * table_push_message. The open helper calls onCreate when the database is first opened and
 * onUpgrade when VERSION rises. Upgrading drops the table, which loses the stored messages, and
 * then builds it again.
 */
package com.syrovan.push;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class DatabaseHelper extends SQLiteOpenHelper {

	private static final int VERSION = 1;

	private static final String DATABASE_NAME = "see1000.db";

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, VERSION);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		final String PUSHTABLE = "create table if not exists "
				+ "table_push_message"
				+ "(_id integer primary key,type text"
				+ ", time datetime, sn text, channel text, message text, reserve text"
				+ ", user text, is_read text" + ");";

		// Table create
		db.execSQL(PUSHTABLE);
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {

		// The drop is needed before onCreate because onCreate uses "if not exists" and would
		// otherwise keep the old table as it was.
		db.execSQL("DROP TABLE IF EXISTS table_push_message");
		onCreate(db);

	}
}
