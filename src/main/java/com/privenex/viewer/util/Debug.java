/*
 * Static logging helpers that write to the Android log only when mDebugMode is true, plus dumps of
 * memory figures and build properties. Each writer replaces a null tag or message with "null" and
 * uses a fixed priority, and some use a fixed tag. debugMemory gathers figures from the
 * ActivityManager, the native heap and the Java runtime, formats byte counts through getSize and
 * emits them in a single log call. getDeviceInfo logs one line per build property.
 */
package com.privenex.viewer.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;

public class Debug {
	/**
	 * Static and mutable, so setting it switches output for every caller at once; it starts off.
	 */
	public static boolean mDebugMode = false;

	public static void log(String tag, String message) {
		if (!mDebugMode) return;

		if (tag == null) {
			tag = "null";
		}
		if (message == null) {
			message = "null";
		}
		Log.e(tag, message);
	}

	public static void log(String message) {
		if (!mDebugMode) return;

		if (message == null) {
			message = "null";
		}
		// The tag is empty, so these entries can only be found by their message text.
		Log.e("", message);
	}

	public static void evIn(String message) {
		if (!mDebugMode)
			return;

		if (message == null)
			message = "null";

		// evIn and evOut share one debug-priority tag and differ only in the prefix, so the two
		// directions can be told apart under that tag.
		Log.d("PO7.0 API", "[IN] " + message);
	}

	public static void evOut(String message) {
		if (!mDebugMode)
			return;

		if (message == null)
			message = "null";

		Log.d("PO7.0 API", "[OUT] " + message);
	}

	public static void gesture(String tag, String message) {
		if (!mDebugMode) return;

		if (tag == null) {
			tag = "null";
		}
		if (message == null) {
			message = "null";
		}
		// Behaves exactly like the two-argument log, at error priority.
		Log.e(tag, message);
	}

	public static void level(int level, String tag, String message) {
		if (!mDebugMode) return;

		if (tag == null) {
			tag = "null";
		}
		if (message == null) {
			message = "null";
		}

		// Log.VERBOSE is the lowest priority, so only verbose is dropped; every higher level is
		// still written at error priority, not its own.
		if (level > Log.VERBOSE) {
			Log.e(tag, message);
		}
	}

	public static void engine(String message) {
		if (!mDebugMode) return;

		if (message == null) {
			message = "null";
		}
		// Info priority under a fixed tag, apart from the error-level entries the other writers
		// make.
		Log.i("PO7.0 Callback", message);
	}

	public static void i(String tag, String message) {
		if (!mDebugMode) return;

		if (tag == null) {
			tag = "null";
		}
		if (message == null) {
			message = "null";
		}
		Log.i(tag, message);
	}

	public static void printStackTrace(Throwable e) {
		if (!mDebugMode) return;

		if (e == null) return;

		// The trace is captured into a string so the whole trace is logged as one entry under one
		// tag.
		StringWriter stringWriter = new StringWriter();
		PrintWriter printWriter = new PrintWriter(stringWriter);
		e.printStackTrace(printWriter);
		Log.e("PO7.0 Exception", stringWriter.toString());
	}

	@SuppressLint("NewApi")
	public static void debugMemory(Context context) {
		// Unlike the log writers this method has no mDebugMode check, so the queries run every
		// time; only the final Debug.log call is gated.
		Runtime runtime = Runtime.getRuntime();

		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(info);

		int heapSize = am.getMemoryClass();
		int largeHeapSize = am.getLargeMemoryClass(); // <application android:largeHeap="true" ... >
		// availMem is in bytes; the summary line shows it in whole MB, e.g. 3,221,225,472 bytes
		// prints 3072.
		long kernelHeapSize = info.availMem;

		StringBuilder sb = new StringBuilder();
		sb.append("\n[Max (MB)] heapSize : " + heapSize
				+ ", largeHeapSize : " + largeHeapSize
				+ ", kernelHeapSize : " + (kernelHeapSize / 1024 / 1024));

		String nVal = getSize(android.os.Debug.getNativeHeapSize());
		String nAVal = getSize(android.os.Debug.getNativeHeapAllocatedSize());
		String nFVal = getSize(android.os.Debug.getNativeHeapFreeSize());
		sb.append("\n[Native] " + "heapSize : " + nVal + ", allocated : " + nAVal + ", free : " + nFVal);

		String maxVal = getSize(runtime.maxMemory());
		String totalVal = getSize(runtime.totalMemory());
		String allocVal = getSize(runtime.totalMemory() - runtime.freeMemory());
		String freeVal = getSize(runtime.freeMemory());
		sb.append("\n[Runtime] max : " + maxVal + ", total : " + totalVal + ", alloc : " + allocVal + ", free : " + freeVal);

		int sdk = Build.VERSION.SDK_INT;
		// MemoryInfo.totalMem exists only from API 16, so the kernel line is added only from
		// JELLY_BEAN on.
		if (sdk >= Build.VERSION_CODES.JELLY_BEAN) {
			String kmVal = getSize(info.totalMem);
			String kaVal = getSize(info.availMem);
			sb.append("\n[Kernel] device total : " + kmVal + ", available : " + kaVal + ", lowMemory : " + info.lowMemory + ", threshold : " + info.threshold);
		}

		Debug.log("TEST", sb + "");
	}

	private static String getSize(long size)
	{
		// Stays "None" when the loop divides four or more times, since no label exists past GB.
		String result = "None";

		long tmp = size;
		int index = 0;

		// Divides by 1024 until the quotient is 1024 or less; e.g. 5,000,000 gives 4882 (still
		// above 1024, so it goes on) then 4 at index 2, returning "5000000(4 MB)". Quotients are
		// truncated, so 4.77 MB shows as 4.
		do
		{
			tmp = tmp / 1024;
			if( tmp > 0 ) {
				index++;
			} else {
				break;
			}

			if( tmp > 1024 )
				continue;
			else
				break;
		} while( true );

		switch( index )
		{
		case 0 : result = "B"; break;
		case 1 : result = "KB"; break;
		case 2 : result = "MB"; break;
		case 3 : result = "GB"; break;
		}

		return size + "(" + tmp + " " + result + ")";
	}

	@SuppressLint("NewApi")
	public static void getDeviceInfo() {

		// Each property goes through Debug.log, so nothing is printed when debug mode is off.
		try {
			Debug.log("[DeviceInfo] BOARD : " + Build.BOARD);
			Debug.log("[DeviceInfo] BOOTLOADER : " + Build.BOOTLOADER);
			Debug.log("[DeviceInfo] BRAND : " + Build.BRAND);
			Debug.log("[DeviceInfo] CPU_ABI : " + Build.CPU_ABI);
			Debug.log("[DeviceInfo] CPU_ABI2 : " + Build.CPU_ABI2);
			Debug.log("[DeviceInfo] DEVICE : " + Build.DEVICE);
			Debug.log("[DeviceInfo] DISPLAY : " + Build.DISPLAY);
			Debug.log("[DeviceInfo] FINGERPRINT : " + Build.FINGERPRINT);
			Debug.log("[DeviceInfo] HARDWARE : " + Build.HARDWARE);
			Debug.log("[DeviceInfo] MANUFACTURER : " + Build.MANUFACTURER);
			Debug.log("[DeviceInfo] MODEL : " + Build.MODEL);
			Debug.log("[DeviceInfo] PRODUCT : " + Build.PRODUCT);
			Debug.log("[DeviceInfo] SERIAL : " + Build.SERIAL);
			Debug.log("[DeviceInfo] TAGS : " + Build.TAGS);
			Debug.log("[DeviceInfo] TYPE : " + Build.TYPE);
			Debug.log("[DeviceInfo] USER : " + Build.USER);
			Debug.log("[DeviceInfo] CODENAME : " + Build.VERSION.CODENAME);
			Debug.log("[DeviceInfo] SDK_INT : " + Build.VERSION.SDK_INT);

			// The ABI list fields exist only from API 21.
			if (Build.VERSION.SDK_INT >= 21) {
				Debug.log("[DeviceInfo] SUPPORTED_ABIS : " + Arrays.toString(Build.SUPPORTED_ABIS));

				Debug.log("[DeviceInfo] SUPPORTED_32_BIT_ABIS : " + Arrays.toString(Build.SUPPORTED_32_BIT_ABIS));

				Debug.log("[DeviceInfo] SUPPORTED_64_BIT_ABIS : " + Arrays.toString(Build.SUPPORTED_64_BIT_ABIS));

			}

		} catch (RuntimeException e) {
			// These go through Throwable.printStackTrace, not Debug.printStackTrace, so they print
			// even when debug mode is off.
			e.printStackTrace();

		} catch (Exception e) {
			e.printStackTrace();

		}
	}

}
