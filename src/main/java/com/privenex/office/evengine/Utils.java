package com.privenex.office.evengine;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;
import android.view.MotionEvent;

import com.privenex.viewer.util.Debug;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

/**
 * Small helpers the viewer uses when it talks to the engine.
 */
public class Utils {

	/**
	 * Edit symbols (paragraph marks, tabs, spaces) drawn by the engine: none in the viewer.
	 */
	public static int getSymbolMark() {
		return 0;
	}

	/**
	 * Locale of the resources as a Windows locale id (LCID), which the engine takes for its
	 * text layout; English (US) for a language not listed.
	 */
	public static int getCurrentLocaleType(Resources res) {
		Locale locale = res.getConfiguration().locale;
		String lang = locale == null ? "" : locale.getLanguage();
		switch (lang) {
		case "ko": return 0x0412;
		case "ja": return 0x0411;
		case "zh": return "TW".equals(locale.getCountry()) ? 0x0404 : 0x0804;
		case "de": return 0x0407;
		case "fr": return 0x040C;
		case "it": return 0x0410;
		case "es": return 0x0C0A;
		case "ru": return 0x0419;
		case "en": return "GB".equals(locale.getCountry()) ? 0x0809 : 0x0409;
		default: return 0x0409;
		}
	}

	/**
	 * Touch pressure in thousandths, of the pointer at nPointerIndex or, for a negative index,
	 * of the event's first pointer.
	 */
	public static int getPressure(MotionEvent event, int nPointerIndex) {
		float pressure = nPointerIndex < 0 ? event.getPressure() : event.getPressure(nPointerIndex);
		return (int) (pressure * 1000);
	}

	public static float dipToPixel(Context context, float dip) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
	}

	/**
	 * Writes the named drawables of the app as PNG files into sDirPath so the engine can load
	 * them; returns their paths, null for a drawable that is missing or could not be written.
	 */
	public static String[] getBitmapPath(Context context, String sDirPath, String... names) {
		String[] paths = new String[names.length];
		Resources res = context.getResources();
		for (int i = 0; i < names.length; i++) {
			int id = res.getIdentifier(names[i], "drawable", context.getPackageName());
			Bitmap bitmap = id == 0 ? null : BitmapFactory.decodeResource(res, id);
			if (bitmap == null)
				continue;
			File file = new File(sDirPath, names[i] + ".png");
			try {
				file.getParentFile().mkdirs();
				FileOutputStream out = new FileOutputStream(file);
				try {
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				} finally {
					out.close();
				}
				paths[i] = file.getAbsolutePath();
			} catch (IOException e) {
				Debug.printStackTrace(e);
			}
		}
		return paths;
	}

	/**
	 * Applies the owner and other bits of a Unix mode (e.g. 0755) to the file, and to everything
	 * below it when bRecursive is set.
	 */
	public static void changePermissons(File file, int nPermission, boolean bRecursive) {
		int owner = (nPermission >> 6) & 7;
		int other = nPermission & 7;
		file.setReadable((other & 4) != 0, false);
		file.setWritable((other & 2) != 0, false);
		file.setExecutable((other & 1) != 0, false);
		file.setReadable((owner & 4) != 0, true);
		file.setWritable((owner & 2) != 0, true);
		file.setExecutable((owner & 1) != 0, true);
		if (bRecursive && file.isDirectory()) {
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children)
					changePermissons(child, nPermission, true);
			}
		}
	}
}
