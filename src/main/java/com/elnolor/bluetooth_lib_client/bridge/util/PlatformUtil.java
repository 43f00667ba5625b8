/*
 * Helpers that pack an int into a byte-array window and unpack it again, eight bits per byte, and
 * that read an Android system property through reflection, which the platform check relies on.
 */
package com.elnolor.bluetooth_lib_client.bridge.util;

import java.lang.reflect.Method;

public class PlatformUtil {
	public static final String platformProperty = "ro.mediatek.platform";

	public static int readBigEndianInt(byte[] data, int offset, int size) {
		int value = 0;
		for (int i = size - 1; i >= 0; i--) {
			// The byte at offset + i is shifted by i*8, so offset holds the lowest byte; for
			// example, bytes {0x34, 0x12} with size 2 give 0x1234.
			value += (data[offset + i] & 0xff) << (i * 8);
		}
		return value;
	}

	public static boolean writeBigEndianInt(int value, byte[] data, int offset, int size) {
		boolean ret = false;
		// Writes only when the value fits in size bytes; otherwise data is left untouched and
		// false is returned.
		if (value < Math.pow(2, 8 * size)) {
			ret = true;
			for (int i = size - 1; i >= 0; i--) {
				data[offset + i] = (byte) ((value >> (i * 8)) & 0xff);
			}
		}

		return ret;
	}

	public static boolean isMediaTekPlatform() {
		String productInfo = getSystemProperty(platformProperty);
		return productInfo != null && (productInfo.startsWith("MT") || productInfo.startsWith("mt"));
	}

	// Reads an Android system property through reflection on android.os.SystemProperties
	public static String getSystemProperty(String propName) throws IllegalArgumentException {
		String content = "";
		try {
			final Class<?> systemProperties = Class.forName("android.os.SystemProperties");
			final Method method = systemProperties.getMethod("get", String.class);
			// Any reflection failure other than IllegalArgumentException is swallowed, and content
			// keeps its initial value.
			content = (String) method.invoke(systemProperties, new String(propName));
		} catch (final IllegalArgumentException ex) {
			throw ex;
		} catch (final Exception ex) {}

		return content;
	}
}
