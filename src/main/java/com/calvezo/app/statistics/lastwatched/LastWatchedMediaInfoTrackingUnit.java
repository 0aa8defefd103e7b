package com.calvezo.app.statistics.lastwatched;

import com.calvezo.app.api.model.Session;
import com.calvezo.mediainfo.model.lastwatched.LastWatchedMediaInfo;

/**
 * Tracks how long one media, described by its LastWatchedMediaInfo, is watched.
 */
class LastWatchedMediaInfoTrackingUnit
{
	private final LastWatchedMediaInfo mLastWatchedMediaInfo;

	// Watch start in user time, or null while watching has not started.
	private Long mWatchStart;

	public LastWatchedMediaInfoTrackingUnit(LastWatchedMediaInfo lastWatchedMediaInfo)
	{
		mLastWatchedMediaInfo = lastWatchedMediaInfo;
	}

	public void setWatchStart(long watchStart)
	{
		mWatchStart = watchStart;
	}

	/**
	 * Stores the time watched since the watch start in the media info; nothing while no start is set.
	 */
	public void fixateWatchTime()
	{
		if (isActual())
		{
			mLastWatchedMediaInfo.setTimeWatched(Session.getUserTime() - mWatchStart);
		}
	}

	/**
	 * @return TRUE once a watch start is set, FALSE otherwise
	 */
	public boolean isActual()
	{
		return mWatchStart != null;
	}

	public LastWatchedMediaInfo getLastWatchedMediaInfo()
	{
		return mLastWatchedMediaInfo;
	}
}
