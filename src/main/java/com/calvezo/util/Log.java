package com.calvezo.util;

/**
 * The application's log, handing each line on to android.util.Log.
 */
public final class Log
{
	private Log()
	{
	}

	public static void d(String tag, String msg)
	{
		android.util.Log.d(tag, msg);
	}

	public static void e(String tag, String msg)
	{
		android.util.Log.e(tag, msg);
	}
}
