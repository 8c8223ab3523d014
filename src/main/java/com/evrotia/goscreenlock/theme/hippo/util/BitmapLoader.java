package com.evrotia.goscreenlock.theme.hippo.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Decodes the theme's pictures at the size they are drawn and keeps them until clear().
 */
public final class BitmapLoader {
	private static BitmapLoader instance;
	private final List<Bitmap> bitmaps = new ArrayList<Bitmap>();

	public static synchronized BitmapLoader getInstance() {
		if (instance == null) {
			instance = new BitmapLoader();
		}
		return instance;
	}

	public Bitmap decodeResource(Resources res, int id, int width, int height) {
		Bitmap decoded = BitmapFactory.decodeResource(res, id);
		Bitmap bitmap = Bitmap.createScaledBitmap(decoded, width, height, true);
		if (bitmap != decoded) {
			decoded.recycle();
		}
		bitmaps.add(bitmap);
		return bitmap;
	}

	/**
	 * Recycles every bitmap handed out so far and forgets them.
	 */
	public void clear() {
		for (Bitmap bitmap : bitmaps) {
			bitmap.recycle();
		}
		bitmaps.clear();
	}
}
