package com.calvezo.app.statistics.lastwatched;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.os.RemoteException;

import com.calvezo.app.CalveZoTV;
import com.calvezo.app.api.model.Session;
import com.calvezo.mediainfo.dictionary.MediaInfoDictionary;
import com.calvezo.mediainfo.model.lastwatched.LastWatchedMediaInfo;
import com.calvezo.util.Log;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is responsible for tracking all LastWatchedMediaInfoTrackingUnit's, determine which one
 * of them will be persisted (the first actual one) and perform the persist operation itself.
 */
class LastWatchedMediaInfoTracker
{
	private static final String TAG = LastWatchedMediaInfoTracker.class.getName();

	// Marks tracker state: TRUE - is dirty, FALSE - not dirty.
	private volatile boolean mDirty;

	/**
	 * Units are kept in insertion order, and duplicates are allowed. That order decides which unit
	 * determineLastWatchedMediaInfo() picks.
	 */
	private final List<LastWatchedMediaInfoTrackingUnit> mLastWatchedMediaInfoTrackingUnits = Lists.newArrayList();

	/**
	 * Default tracker constructor.
	 */
	public LastWatchedMediaInfoTracker()
	{
		// A new tracker starts dirty. It stays dirty until a persist succeeds, and an empty
		// tracker never persists.
		setDirty(true);
	}

	/**
	 * Adds LastWatchedMediaInfoTrackingUnit to tracker.
	 * 
	 * @param trackingUnit Tracking Unit to be added
	 * @return TRUE if tracking unit added successfully, FALSE otherwise
	 */
	public boolean add(LastWatchedMediaInfoTrackingUnit trackingUnit)
	{
		// ArrayList.add always returns true, so the same unit can be added twice and the tracker
		// always becomes dirty.
		boolean success = mLastWatchedMediaInfoTrackingUnits.add(trackingUnit);
		if (success)
		{
			setDirty(true);
		}
		return success;
	}

	/**
	 * Removes LastWatchedMediaInfoTrackingUnit from tracker.
	 * 
	 * @param trackingUnit Tracking Unit to be removed
	 * @return TRUE if tracking unit removed successfully, FALSE otherwise
	 */
	public boolean remove(LastWatchedMediaInfoTrackingUnit trackingUnit)
	{
		// Only the first matching occurrence is removed. The dirty flag changes only if something
		// was actually removed.
		boolean success = mLastWatchedMediaInfoTrackingUnits.remove(trackingUnit);
		if (success)
		{
			setDirty(true);
		}
		return success;
	}
	
	/**
	 * Returns current tracker size.
	 * 
	 * @return tracker size(number of tracked units).
	 */
	public int size()
	{
		return mLastWatchedMediaInfoTrackingUnits.size();
	}
	
	/**
	 * Fixates start watch time by calling setWatchStart() method of all tracking units.
	 */
	public void fixateStartWatchTime()
	{
		for (LastWatchedMediaInfoTrackingUnit lastWatchedMediaInfoTrackingUnit : mLastWatchedMediaInfoTrackingUnits)
		{
			// Session.getUserTime() is read once per unit, so units may get slightly different
			// start times. On an empty tracker nothing changes, including the dirty flag.
			lastWatchedMediaInfoTrackingUnit.setWatchStart(Session.getUserTime());
			setDirty(true);
		}
	}

	/**
	 * Calls fixateWatchTime() method of all tracking units.
	 */
	public void fixateWatchTime()
	{
		for (LastWatchedMediaInfoTrackingUnit lastWatchedMediaInfoTrackingUnit : mLastWatchedMediaInfoTrackingUnits)
		{
			lastWatchedMediaInfoTrackingUnit.fixateWatchTime();
			setDirty(true);
		}
	}
	
	/**
	 * Determines last wathed media info data.
	 * 
	 * @return LastWatchedMediaInfo of the first actual tracking unit, or null if there is none.
	 */
	public LastWatchedMediaInfo determineLastWatchedMediaInfo()
	{
		// Only the first actual unit counts, even if later ones are also actual. If none is
		// actual, the result is null.
		LastWatchedMediaInfoTrackingUnit trackingUnit = FluentIterable.from(mLastWatchedMediaInfoTrackingUnits)
				.firstMatch(new Predicate<LastWatchedMediaInfoTrackingUnit>()
				{
					@Override
					public boolean apply(LastWatchedMediaInfoTrackingUnit input)
					{
						return input.isActual();
					}
				}).orNull();

		return trackingUnit == null ? null : trackingUnit.getLastWatchedMediaInfo();
	}

	/**
	 * Persists LastWatchedMediaInfo data on disk.
	 * 
	 * This is a batch operation, all data persisted via a single operation, in LastWatchedMediaTable.TABLE_NAME
	 * table. On success the tracker is marked as not dirty.
	 * 
	 * @return TRUE if data persisted successfully, FALSE otherwise
	 */
	public boolean persistLastWatchedMediaInfo()
	{
		boolean success = false;

		// An empty tracker returns false and keeps its dirty flag.
		if (size() == 0)
		{
			Log.d(TAG, "No data to persist! Forgetting to call add() method?");
		}
		else
		{
			LastWatchedMediaInfo lastWatchedMediaInfo = determineLastWatchedMediaInfo();
			if (lastWatchedMediaInfo == null)
			{
				Log.e(TAG, "Failed to persist last watched media info, no relevant data found! Data is null!");
			}
			else
			{
				ArrayList<ContentProviderOperation> operations = Lists.newArrayList();
				// The delete has no selection and runs before the insert, so the whole table is
				// cleared and then receives a single row.
				ContentProviderOperation deleteOperation = ContentProviderOperation.newDelete(MediaInfoDictionary.LastWatchedMediaTable.CONTENT_URI)
						.build();
				operations.add(deleteOperation);
				
				ContentValues contentValues = new ContentValues();
				contentValues.put(MediaInfoDictionary.LastWatchedMediaTable.ID, lastWatchedMediaInfo.getId());
				contentValues.put(MediaInfoDictionary.LastWatchedMediaTable.TITLE, lastWatchedMediaInfo.getTitle());
				contentValues.put(MediaInfoDictionary.LastWatchedMediaTable.DESCRIPTION, lastWatchedMediaInfo.getDescription());
				// When the type is null, the TYPE column is left out of the insert.
				if (lastWatchedMediaInfo.getType() != null)
				{
					contentValues.put(MediaInfoDictionary.LastWatchedMediaTable.TYPE, lastWatchedMediaInfo.getType().toString());
				}
				contentValues.put(MediaInfoDictionary.LastWatchedMediaTable.IMAGE_URI, lastWatchedMediaInfo.getImageUri());
				contentValues.put(MediaInfoDictionary.LastWatchedMediaTable.APP_RESOURCE_URI, lastWatchedMediaInfo.getAppResourceUri());
				contentValues.put(MediaInfoDictionary.LastWatchedMediaTable.DURATION, lastWatchedMediaInfo.getDuration());
				contentValues.put(MediaInfoDictionary.LastWatchedMediaTable.TIME_WATCHED, lastWatchedMediaInfo.getTimeWatched());

				ContentProviderOperation insertOperation = ContentProviderOperation.newInsert(MediaInfoDictionary.LastWatchedMediaTable.CONTENT_URI)
						.withValues(contentValues)
						.build();
				operations.add(insertOperation);
				
				// This is set optimistically; either catch below resets it to false.
				success = true;

				// persist data using batch transaction
				ContentResolver contentResolver = CalveZoTV.getInstance().getContentResolver();
				try
				{
					// On failure the dirty flag stays set, so a later call can retry with the
					// current data.
					contentResolver.applyBatch(MediaInfoDictionary.PROVIDER_NAME, operations);
				}
				catch (RemoteException e)
				{
					Log.e(TAG, e.toString());
					success = false;
				}
				catch (OperationApplicationException e)
				{
					Log.e(TAG, e.toString());
					success = false;
				}

				if (success)
				{
					Log.d(TAG, "Last watched media info persisted successfully. Data: " + lastWatchedMediaInfo);
					// This is the only place that clears the dirty flag.
					setDirty(false);
				}
			}
		}

		return success;
	}

	public boolean isDirty()
	{
		return mDirty;
	}

	private void setDirty(boolean dirty)
	{
		mDirty = dirty;
	}
}
