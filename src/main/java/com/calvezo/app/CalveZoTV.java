package com.calvezo.app;

import android.app.Application;

/**
 * The application, started by the host from the manifest.
 */
public class CalveZoTV extends Application
{
	private static CalveZoTV sInstance;

	@Override
	public void onCreate()
	{
		super.onCreate();
		sInstance = this;
	}

	/**
	 * Returns the running application.
	 * 
	 * @return the application instance, or null before it is created.
	 */
	public static CalveZoTV getInstance()
	{
		return sInstance;
	}
}
