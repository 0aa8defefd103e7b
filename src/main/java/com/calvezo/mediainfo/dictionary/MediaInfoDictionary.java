package com.calvezo.mediainfo.dictionary;

import android.net.Uri;

import com.calvezo.mediainfo.BuildConfig;

/**
 * A definition of Media Info Storage Dictionary.
 */
public abstract class MediaInfoDictionary {

	/**
	 * Content provider authority.
	 */
	public static final String PROVIDER_NAME = BuildConfig.PACKAGE + ".provider.MediaInfoProvider";

	public abstract static class LastWatchedMediaTable {
		/**
		 * This works only because TABLE_NAME is a compile-time constant and so is already set
		 * here. If TABLE_NAME were computed at runtime, it would still be null when this line
		 * runs. buildContentUri would then throw during class initialization.
		 */
		public static final Uri CONTENT_URI = buildContentUri(LastWatchedMediaTable.TABLE_NAME);

		/**
		 * Table name.
		 */
		public static final String TABLE_NAME = "last_watched_media";

		/**
		 * Media id.
		 */
		public static final String ID = "_id";
		
		/**
		 * Media title.
		 * Type: TEXT
		 */
		public static final String TITLE = "title";

		/**
		 * Media description.
		 * Type: TEXT
		 */
		public static final String DESCRIPTION = "description";

		/**
		 * Media type: Audio, Video, Radio, etc.
		 * Type: TEXT
		 */
		public static final String TYPE = "type";

		/**
		 * Image URI.
		 * Type: TEXT NOT NULL
		 */
		public static final String IMAGE_URI = "image_uri";

		/**
		 * Application resource URI.
		 * Type: TEXT
		 */
		public static final String APP_RESOURCE_URI = "app_resource_uri";

		/**
		 * Content duration.
		 * Type: INTEGER
		 */
		public static final String DURATION = "duration";

		/**
		 * Time content was watched for.
		 * Type: INTEGER
		 */
		public static final String TIME_WATCHED = "time_watched";
	}

	public abstract static class RecommendedMediaTable {

		/**
		 * This relies on the same rule: TABLE_NAME must stay a compile-time constant even though
		 * it is declared below.
		 */
		public static final Uri CONTENT_URI = buildContentUri(RecommendedMediaTable.TABLE_NAME);

		/**
		 * Table name.
		 */
		public static final String TABLE_NAME = "recommended_media";

		/**
		 * Media id.
		 */
		public static final String ID = "_id";

		/**
		 * Media title.
		 * Type: TEXT
		 */
		public static final String TITLE = "title";

		/**
		 * Media description.
		 * Type: TEXT
		 */
		public static final String DESCRIPTION = "description";

		/**
		 * Media type: Audio, Video, Radio, etc.
		 * Type: TEXT
		 */
		public static final String TYPE = "type";

		/**
		 * Application resource URI.
		 * Type: TEXT
		 */
		public static final String APP_RESOURCE_URI = "app_resource_uri";

		/**
		 * Application Web URI.
		 * Type: TEXT
		 */
		public static final String WEB_RESOURCE_URI = "web_resource_uri";
	}

	public abstract static class RecommendedMediaImagesTable {

		/**
		 * This relies on the same rule: TABLE_NAME must stay a compile-time constant even though
		 * it is declared below.
		 */
		public static final Uri CONTENT_URI = buildContentUri(RecommendedMediaImagesTable.TABLE_NAME);

		/**
		 * Table name.
		 */
		public static final String TABLE_NAME = "recommended_media_images";

		/**
		 * Image Id.
		 */
		public static final String ID = "_id";

		/**
		 * This field contains Media ID of corresponding recommendation.
		 * Type: INTEGER
		 */
		public static final String RECOMMENDATION_ID = "recommendation_id";

		/**
		 * This field contains Media Type of corresponding recommendation.
		 * Type: TEXT
		 */
		public static final String RECOMMENDATION_TYPE = "recommendation_type";

		/**
		 * Image URI.
		 * Type: TEXT NOT NULL
		 */
		public static final String RESOURCE_URI = "resource_uri";

		/**
		 * This field contains image height.
		 * Type: INTEGER
		 */
		public static final String HEIGHT = "height";

		/**
		 * This field contains image width.
		 * Type: INTEGER
		 */
		public static final String WIDTH = "width";
	}

	/**
	 * Builds a URI for specified content ID.
	 * 
	 * @param contentId content ID (table name).
	 * @return a URI pointing to content with a given ID in the media info provider.
	 */
	private static Uri buildContentUri(String contentId) {
		// A null here surfaces during static initialization of the table class that asked for the
		// URI.
		if (contentId == null) {
			throw new NullPointerException("Content ID must not be null.");
		}

		return Uri.parse("content://" + MediaInfoDictionary.PROVIDER_NAME
				+ '/'
				+ contentId);
	}
}
