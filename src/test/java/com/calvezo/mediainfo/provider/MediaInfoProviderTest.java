/*
 * Drives MediaInfoProvider through the application's content resolver and checks insert, update,
 * delete and query on both recommendation tables.
 */
package com.calvezo.mediainfo.provider;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.calvezo.mediainfo.dictionary.MediaInfoDictionary.RecommendedMediaImagesTable;
import com.calvezo.mediainfo.dictionary.MediaInfoDictionary.RecommendedMediaTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MediaInfoProviderTest {

	private final ContentResolver mResolver = RuntimeEnvironment.getApplication().getContentResolver();

	@Test
	public void servesRecommendedTables() {
		// Each row gets only a title. Its ID is assigned in insert order, because the ID column is
		// an INTEGER PRIMARY KEY.
		for (String title : new String[] { "first", "second", "third" }) {
			ContentValues values = new ContentValues();
			values.put(RecommendedMediaTable.TITLE, title);
			mResolver.insert(RecommendedMediaTable.CONTENT_URI, values);
		}
		ContentValues values = new ContentValues();
		values.put(RecommendedMediaTable.TYPE, "RADIO");
		// Each of these calls matches one title and returns 1, the number of rows changed.
		assertEquals(1, mResolver.update(RecommendedMediaTable.CONTENT_URI, values, RecommendedMediaTable.TITLE + " = ?",
				new String[] { "second" }));
		assertEquals(1, mResolver.delete(RecommendedMediaTable.CONTENT_URI, RecommendedMediaTable.TITLE + " = ?",
				new String[] { "third" }));
		// After the delete only "first" and "second" remain. Ordering by ID returns them in insert
		// order.
		assertEquals("[second]", titles(RecommendedMediaTable.TYPE + " = ?", "RADIO"));
		assertEquals("[first, second]", titles(null));

		values = new ContentValues();
		values.put(RecommendedMediaImagesTable.RECOMMENDATION_ID, 7);
		// The images table declares this column NOT NULL, so the insert fails without it.
		values.put(RecommendedMediaImagesTable.RESOURCE_URI, "image");
		mResolver.insert(RecommendedMediaImagesTable.CONTENT_URI, values);
		// The text argument "7" is compared with an INTEGER column. SQLite gives it numeric
		// affinity, so it matches the stored 7.
		try (Cursor cursor = mResolver.query(RecommendedMediaImagesTable.CONTENT_URI, null, RecommendedMediaImagesTable.RECOMMENDATION_ID + " = ?",
				new String[] { "7" }, null)) {
			cursor.moveToFirst();
			assertEquals("image", cursor.getString(cursor.getColumnIndexOrThrow(RecommendedMediaImagesTable.RESOURCE_URI)));
		}
	}

	private String titles(String selection, String... selectionArgs) {
		StringBuilder titles = new StringBuilder();
		try (Cursor cursor = mResolver.query(RecommendedMediaTable.CONTENT_URI, null, selection, selectionArgs,
				RecommendedMediaTable.ID)) {
			while (cursor.moveToNext()) {
				// A separator goes in only before the second and later titles, so "first" and
				// "second" join as "first, second".
				titles.append(titles.length() == 0 ? "" : ", ").append(cursor.getString(cursor.getColumnIndexOrThrow(
						RecommendedMediaTable.TITLE)));
			}
		}
		// An empty result gives "[]".
		return "[" + titles + "]";
	}
}
