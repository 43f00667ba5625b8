/*
 * Reads one key from a properties file in the app's assets. Both overloads load into a single
 * static Properties that is never cleared, so a key absent from the requested file can still be
 * found if an earlier call loaded a file that had it. Any failure is printed and an empty string
 * is returned.
 */
package com.obrinex.utils;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

public final class ToolProperties extends Properties
{
	/**
	 * Shared by every call; each load adds to or overwrites its entries.
	 */
	private static Properties property = new Properties();

	public static String readAssetsProp(Context context, String res,
			String item)
	{
		String value = "";
		try
		{
			InputStream is = context.getAssets().open(res);
			try
			{
				property.load(is);
			}
			finally
			{
				is.close();
			}
			// getProperty returns null when no loaded file has the key; only a failure leaves the
			// empty string.
			value = property.getProperty(item);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return value;
	}

	public static String readAssetsProp(Context context, String res,
			String item, String defaultValue)
	{
		String value = "";
		try
		{
			InputStream is = context.getAssets().open(res);
			try
			{
				property.load(is);
			}
			finally
			{
				is.close();
			}
			// defaultValue applies only when the key is absent from every loaded file; a failure
			// to open or read still returns the empty string.
			value = property.getProperty(item, defaultValue);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return value;
	}
}
