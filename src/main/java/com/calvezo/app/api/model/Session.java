package com.calvezo.app.api.model;

/**
 * The user's session.
 */
public final class Session
{
	private Session()
	{
	}

	/**
	 * Returns the user's current time.
	 * 
	 * @return current time in milliseconds.
	 */
	public static long getUserTime()
	{
		return System.currentTimeMillis();
	}
}
