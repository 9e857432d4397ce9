package com.syrovan.push;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

/**
 * Exposes the single table table_push_message. Every entry point rejects any Uri other than
 * CONTENT_URI with IllegalArgumentException.
 */
public class PushProvider extends ContentProvider {
	public static final Uri CONTENT_URI = Uri
			.parse("content://com.syrovan.push.PushProvider/table_push_message");

	private DatabaseHelper dbHelper = null;
	private static final UriMatcher uriMatcher = new UriMatcher(
			UriMatcher.NO_MATCH);

	static {
		// Code 0x1 is the only match. The switch in each method relies on this value.
		uriMatcher.addURI("com.syrovan.push.PushProvider",
				"table_push_message", 0x1);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// Check that the Uri is valid.
		switch (uriMatcher.match(uri)) {
		case 0x1:
			break;
		default: {
			throw new IllegalArgumentException("Unknown uri: " + uri);
		}
		}
		// A null selection deletes every row in the table. Observers of the given Uri are notified
		// even when count is 0.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int count = db.delete("table_push_message", selection, selectionArgs);
		getContext().getContentResolver().notifyChange(uri, null);

		return count;

	}

	@Override
	public String getType(Uri uri) {

		switch (uriMatcher.match(uri)) {
		case 0x1:
			return "vnd.android.cursor.dir/table_push_message";
		default:
			throw new IllegalArgumentException("Unknown uri: " + uri);
		}

	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		switch (uriMatcher.match(uri)) {
		case 0x1:
			break;

		default:
			// If the URI doesn't match any of the known patterns, throw an
			// exception.
			throw new IllegalArgumentException("Unknown uri: " + uri);
		}
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// insert returns -1 on failure, so any value that is not positive leads to the
		// SQLException below.
		long rowID = db.insert("table_push_message", null, values);
		// If the insert succeeded, the rowID exists.

		if (rowID > 0) {
			// Creates a URI with the new row ID appended to it.
			Uri localUri = ContentUris.withAppendedId(uri, rowID);
			// Notifies the ContentResolver that the data has changed.
			getContext().getContentResolver().notifyChange(localUri, null);

			return localUri;

		}
		throw new SQLException("Failed to insert row into " + uri);
	}

	@Override
	public boolean onCreate() {
		dbHelper = new DatabaseHelper(getContext());

		// This is always true once the constructor returns. The database itself is opened lazily
		// on first use.
		return dbHelper != null;

	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		switch (uriMatcher.match(uri)) {
		case 0x1:
			break;
		default:
			throw new IllegalArgumentException("Unknown uri: " + uri);
		}
		String orderBy = null;

		// Constructs a new query builder and sets its table name
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();

		SQLiteDatabase db = dbHelper.getReadableDatabase();
		builder.setTables("table_push_message");
		orderBy = sortOrder;
		Cursor cursor = builder.query(db, projection, selection, selectionArgs,
				null, null, orderBy);
		// Tells the Cursor what URI to watch, so it knows when its source data
		// changes
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;

	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		// Check that the Uri is valid.
		switch (uriMatcher.match(uri)) {
		case 0x1:
			break;
		default:
			// If the URI doesn't match any of the known patterns, throw an
			// exception.
			throw new IllegalArgumentException("Unknown uri: " + uri);
		}

		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int count = db.update("table_push_message", values, selection,
				selectionArgs);
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

}
