package com.calvezo.app;

public final class BuildConfig {
	public final static boolean DEBUG = Boolean.parseBoolean(null);
	public final static String APPLICATION_ID = "com.undertap.watchlivetv";
	public final static String BUILD_TYPE = "release";
	public final static String FLAVOR = "affiliatedApp";
	public final static int VERSION_CODE = 2300;
	public final static String VERSION_NAME = "2.3";
}
