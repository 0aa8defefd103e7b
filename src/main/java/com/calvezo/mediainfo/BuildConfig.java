package com.calvezo.mediainfo;

public final class BuildConfig {
	public final static boolean DEBUG = Boolean.parseBoolean(null);
	public final static String APPLICATION_ID = "com.calvezo.mediainfo";
	public final static String BUILD_TYPE = "release";
	public final static String FLAVOR = "affiliatedApp";
	public final static int VERSION_CODE = -1;
	public final static String VERSION_NAME = "";
	public final static String PACKAGE = "com.undertap.watchlivetv";
}
