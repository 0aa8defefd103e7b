/*
 * Holds one media's details for the last-watched record. Every field is fixed by the constructor
 * except the watched time, which starts at 0 and changes only through setTimeWatched.
 */
package com.calvezo.mediainfo.model.lastwatched;

import com.calvezo.mediainfo.model.MediaType;

/**
 * Info on the last watched media, as stored in MediaInfoDictionary.LastWatchedMediaTable.
 */
public class LastWatchedMediaInfo {
	private final long mId;
	private final String mTitle;
	private final String mDescription;
	private final MediaType mType;
	/**
	 * May be null here, although the last-watched table declares its image column NOT NULL.
	 */
	private final String mImageUri;
	private final String mAppResourceUri;
	private final long mDuration;
	/**
	 * LastWatchedMediaInfoTrackingUnit sets this as a difference of Session user times, which are
	 * milliseconds.
	 */
	private long mTimeWatched;

	public LastWatchedMediaInfo(long id, String title, String description, MediaType type, String imageUri,
			String appResourceUri, long duration) {
		mId = id;
		mTitle = title;
		mDescription = description;
		mType = type;
		mImageUri = imageUri;
		mAppResourceUri = appResourceUri;
		mDuration = duration;
	}

	public long getId() {
		return mId;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getDescription() {
		return mDescription;
	}

	public MediaType getType() {
		return mType;
	}

	public String getImageUri() {
		return mImageUri;
	}

	public String getAppResourceUri() {
		return mAppResourceUri;
	}

	public long getDuration() {
		return mDuration;
	}

	public long getTimeWatched() {
		return mTimeWatched;
	}

	public void setTimeWatched(long timeWatched) {
		mTimeWatched = timeWatched;
	}

	@Override
	public String toString() {
		// Leaves out the description. Prints null fields as "null".
		return "LastWatchedMediaInfo{id=" + mId + ", title=" + mTitle + ", type=" + mType + ", imageUri=" + mImageUri
				+ ", appResourceUri=" + mAppResourceUri + ", duration=" + mDuration + ", timeWatched=" + mTimeWatched + "}";
	}
}
