/*
 * Keeps media info in one SQLite database and serves its three tables through the content-provider
 * calls. Each call turns the URI path into a table name with getTable, which accepts only the
 * listed tables. It then passes its arguments unchanged to the database that the shared helper
 * opens. The helper creates all three tables the first time that database is opened. applyBatch
 * puts a transaction around the inherited batch loop, so each insert, update or delete inside the
 * batch runs on that same database and transaction.
 */
package com.calvezo.mediainfo.provider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.calvezo.mediainfo.dictionary.MediaInfoDictionary.LastWatchedMediaTable;
import com.calvezo.mediainfo.dictionary.MediaInfoDictionary.RecommendedMediaImagesTable;
import com.calvezo.mediainfo.dictionary.MediaInfoDictionary.RecommendedMediaTable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Media Info Storage: serves the tables that MediaInfoDictionary defines, at MediaInfoDictionary.PROVIDER_NAME.
 * The table is the content URI's path.
 */
public class MediaInfoProvider extends ContentProvider {

	private static final String DATABASE_NAME = "media_info.db";

	/**
	 * DatabaseHelper.onCreate runs only when the database file is new. A schema change therefore
	 * reaches existing databases only if this number is raised and onUpgrade handles it.
	 */
	private static final int DATABASE_VERSION = 1;

	/**
	 * The only table names getTable accepts.
	 */
	private static final List<String> TABLES = Arrays.asList(LastWatchedMediaTable.TABLE_NAME,
			RecommendedMediaTable.TABLE_NAME, RecommendedMediaImagesTable.TABLE_NAME);

	private SQLiteOpenHelper mOpenHelper;

	@Override
	public boolean onCreate() {
		// Building the helper does not open the database. It opens, and the tables are created, on
		// the first getReadableDatabase or getWritableDatabase call.
		mOpenHelper = new DatabaseHelper(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return mOpenHelper.getReadableDatabase().query(getTable(uri), projection, selection, selectionArgs, null, null,
				sortOrder);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	/**
	 * @return the new row's URI, or null when no row was inserted.
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// SQLite returns -1 when the row is rejected. For example, a last-watched row without an
		// image URI breaks the NOT NULL constraint, and the caller then gets null instead of a
		// URI.
		long rowId = mOpenHelper.getWritableDatabase().insert(getTable(uri), null, values);
		return rowId == -1 ? null : ContentUris.withAppendedId(uri, rowId);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return mOpenHelper.getWritableDatabase().delete(getTable(uri), selection, selectionArgs);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return mOpenHelper.getWritableDatabase().update(getTable(uri), values, selection, selectionArgs);
	}

	/**
	 * Applies the whole batch in one database transaction: when an operation fails, none of them is kept.
	 */
	@Override
	public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
			throws OperationApplicationException {
		SQLiteDatabase database = mOpenHelper.getWritableDatabase();
		// Nested insert, update and delete calls take the same database object from mOpenHelper,
		// so they join this transaction.
		database.beginTransaction();
		try {
			// If this throws, setTransactionSuccessful is skipped, and endTransaction in the
			// finally block rolls back everything the batch did.
			ContentProviderResult[] results = super.applyBatch(operations);
			database.setTransactionSuccessful();
			return results;
		} finally {
			database.endTransaction();
		}
	}

	private static String getTable(Uri uri) {
		// Drops the leading slash, so the path "/x" becomes "x". A path with more segments, such
		// as "/x/5", becomes "x/5", which is not in TABLES and is rejected.
		String table = uri.getPath().substring(1);
		if (!TABLES.contains(table)) {
			throw new IllegalArgumentException("Unknown URI: " + uri);
		}
		return table;
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// In SQLite an INTEGER PRIMARY KEY column is the rowid. A row inserted without an ID
			// gets the next number, and insert returns that value.
			db.execSQL("CREATE TABLE " + LastWatchedMediaTable.TABLE_NAME + " ("
					+ LastWatchedMediaTable.ID + " INTEGER PRIMARY KEY, "
					+ LastWatchedMediaTable.TITLE + " TEXT, "
					+ LastWatchedMediaTable.DESCRIPTION + " TEXT, "
					+ LastWatchedMediaTable.TYPE + " TEXT, "
					+ LastWatchedMediaTable.IMAGE_URI + " TEXT NOT NULL, "
					+ LastWatchedMediaTable.APP_RESOURCE_URI + " TEXT, "
					+ LastWatchedMediaTable.DURATION + " INTEGER, "
					+ LastWatchedMediaTable.TIME_WATCHED + " INTEGER)");
			db.execSQL("CREATE TABLE " + RecommendedMediaTable.TABLE_NAME + " ("
					+ RecommendedMediaTable.ID + " INTEGER PRIMARY KEY, "
					+ RecommendedMediaTable.TITLE + " TEXT, "
					+ RecommendedMediaTable.DESCRIPTION + " TEXT, "
					+ RecommendedMediaTable.TYPE + " TEXT, "
					+ RecommendedMediaTable.APP_RESOURCE_URI + " TEXT, "
					+ RecommendedMediaTable.WEB_RESOURCE_URI + " TEXT)");
			db.execSQL("CREATE TABLE " + RecommendedMediaImagesTable.TABLE_NAME + " ("
					+ RecommendedMediaImagesTable.ID + " INTEGER PRIMARY KEY, "
					+ RecommendedMediaImagesTable.RECOMMENDATION_ID + " INTEGER, "
					+ RecommendedMediaImagesTable.RECOMMENDATION_TYPE + " TEXT, "
					+ RecommendedMediaImagesTable.RESOURCE_URI + " TEXT NOT NULL, "
					+ RecommendedMediaImagesTable.HEIGHT + " INTEGER, "
					+ RecommendedMediaImagesTable.WIDTH + " INTEGER)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Only the first version of the database exists.
		}
	}
}
