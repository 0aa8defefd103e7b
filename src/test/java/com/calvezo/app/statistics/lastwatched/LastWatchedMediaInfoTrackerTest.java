/*
 * Checks the last-watched tracker under Robolectric: how it keeps units, fixes watch times, picks
 * the last watched media and persists it. Each test builds its own trackers. The unit helper
 * derives a unit's title, resource URI and duration from its id, so assertStoredRow can match a
 * stored row back to the unit it came from. assertStoredRow reads the last-watched table through
 * the application's content resolver and expects exactly one row.
 */
package com.calvezo.app.statistics.lastwatched;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.calvezo.app.CalveZoTV;
import com.calvezo.app.api.model.Session;
import com.calvezo.mediainfo.dictionary.MediaInfoDictionary.LastWatchedMediaTable;
import com.calvezo.mediainfo.model.MediaType;
import com.calvezo.mediainfo.model.lastwatched.LastWatchedMediaInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LastWatchedMediaInfoTrackerTest
{
	private static LastWatchedMediaInfoTrackingUnit unit(long id, String imageUri)
	{
		return new LastWatchedMediaInfoTrackingUnit(new LastWatchedMediaInfo(id, "Title " + id, "Description", MediaType.VIDEO,
				imageUri, "app://media/" + id, 1000 * id));
	}

	@Test
	public void hostStartsTheApplication()
	{
		// Robolectric creates the manifest's application and runs its onCreate, so getInstance
		// must return that same object and not null.
		assertTrue(RuntimeEnvironment.getApplication() instanceof CalveZoTV);
		assertSame(RuntimeEnvironment.getApplication(), CalveZoTV.getInstance());
	}

	@Test
	public void addKeepsDuplicatesAndRemoveTakesOneOccurrence()
	{
		LastWatchedMediaInfoTracker tracker = new LastWatchedMediaInfoTracker();
		LastWatchedMediaInfoTrackingUnit unit = unit(1, "image");
		// The same unit added twice counts twice. remove drops one occurrence and returns false
		// for a unit object that was never added.
		assertTrue(tracker.add(unit));
		assertTrue(tracker.add(unit));
		assertEquals(2, tracker.size());
		assertTrue(tracker.remove(unit));
		assertEquals(1, tracker.size());
		assertFalse(tracker.remove(unit(2, "image")));
		assertEquals(1, tracker.size());
		assertTrue(tracker.isDirty());
	}

	@Test
	public void fixatedWatchTimeIsTheUserTimeSinceTheStart()
	{
		LastWatchedMediaInfoTracker tracker = new LastWatchedMediaInfoTracker();
		LastWatchedMediaInfoTrackingUnit first = unit(1, "image");
		LastWatchedMediaInfoTrackingUnit second = unit(2, "image");
		tracker.add(first);
		tracker.add(second);
		// before is read ahead of the start and the second time after the fixate. Each watched
		// time must therefore lie between 0 and that span. For example, with before at 1000, a
		// start at 1001 and a fixate at 1003, the result 2 must not exceed passed.
		long before = Session.getUserTime();
		tracker.fixateStartWatchTime();
		assertTrue(first.isActual() && second.isActual());
		tracker.fixateWatchTime();
		long passed = Session.getUserTime() - before;
		for (LastWatchedMediaInfoTrackingUnit unit : new LastWatchedMediaInfoTrackingUnit[] { first, second })
		{
			long timeWatched = unit.getLastWatchedMediaInfo().getTimeWatched();
			assertTrue(timeWatched >= 0 && timeWatched <= passed);
		}
	}

	@Test
	public void lastWatchedIsTheFirstActualUnit()
	{
		LastWatchedMediaInfoTracker tracker = new LastWatchedMediaInfoTracker();
		LastWatchedMediaInfoTrackingUnit notStarted = unit(1, "image");
		LastWatchedMediaInfoTrackingUnit first = unit(2, "image");
		LastWatchedMediaInfoTrackingUnit second = unit(3, "image");
		tracker.add(notStarted);
		tracker.add(first);
		tracker.add(second);
		// No unit has a start yet, so none is actual and null is expected.
		assertNull(tracker.determineLastWatchedMediaInfo());
		// second starts earlier than first, but first was added earlier. The expected pick is the
		// first actual unit in add order, not the earliest start.
		second.setWatchStart(5);
		first.setWatchStart(10);
		assertSame(first.getLastWatchedMediaInfo(), tracker.determineLastWatchedMediaInfo());
	}

	@Test
	public void persistStoresOneRowOfTheFirstActualUnit()
	{
		LastWatchedMediaInfoTracker tracker = new LastWatchedMediaInfoTracker();
		tracker.add(unit(1, "image-1"));
		tracker.fixateStartWatchTime();
		// A start without a fixated watch time is enough to persist. The later tracker's persist
		// must leave one row, from its first added unit (id 2).
		assertTrue(tracker.persistLastWatchedMediaInfo());

		tracker = new LastWatchedMediaInfoTracker();
		tracker.add(unit(2, "image-2"));
		tracker.add(unit(3, "image-3"));
		tracker.fixateStartWatchTime();
		tracker.fixateWatchTime();
		assertTrue(tracker.persistLastWatchedMediaInfo());
		assertFalse(tracker.isDirty());
		assertStoredRow(2, "image-2");
	}

	@Test
	public void persistFailsAndStaysDirtyWithoutStoredData()
	{
		// An empty tracker has no actual unit to persist.
		assertFalse(new LastWatchedMediaInfoTracker().persistLastWatchedMediaInfo());

		LastWatchedMediaInfoTracker tracker = new LastWatchedMediaInfoTracker();
		tracker.add(unit(1, "image-1"));
		// The unit is not started yet, so persisting fails and the tracker stays dirty.
		assertFalse(tracker.persistLastWatchedMediaInfo());
		assertTrue(tracker.isDirty());

		tracker.fixateStartWatchTime();
		assertTrue(tracker.persistLastWatchedMediaInfo());

		tracker = new LastWatchedMediaInfoTracker();
		// A null image URI breaks the table's NOT NULL image column, so persisting fails, and the
		// row stored for id 1 must still be there.
		tracker.add(unit(2, null));
		tracker.fixateStartWatchTime();
		assertFalse(tracker.persistLastWatchedMediaInfo());
		assertTrue(tracker.isDirty());
		assertStoredRow(1, "image-1");
	}

	private static void assertStoredRow(long id, String imageUri)
	{
		// A null projection returns all columns.
		try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(LastWatchedMediaTable.CONTENT_URI,
				null, null, null, null))
		{
			assertEquals(1, cursor.getCount());
			cursor.moveToFirst();
			assertEquals(id, cursor.getLong(cursor.getColumnIndexOrThrow(LastWatchedMediaTable.ID)));
			assertEquals("Title " + id, cursor.getString(cursor.getColumnIndexOrThrow(LastWatchedMediaTable.TITLE)));
			// The media type is expected as the enum constant's name.
			assertEquals("VIDEO", cursor.getString(cursor.getColumnIndexOrThrow(LastWatchedMediaTable.TYPE)));
			assertEquals(imageUri, cursor.getString(cursor.getColumnIndexOrThrow(LastWatchedMediaTable.IMAGE_URI)));
			assertEquals(1000 * id, cursor.getLong(cursor.getColumnIndexOrThrow(LastWatchedMediaTable.DURATION)));
		}
	}
}
