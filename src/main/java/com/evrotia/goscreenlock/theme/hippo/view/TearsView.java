/*
 * Draws crying tears over the eyes while a tooth is dragged. It decodes two tear frames once and
 * stores them on the host. On each draw it picks a frame by the clock and requests another draw,
 * so the tears keep animating until dragging stops.
 */
package com.evrotia.goscreenlock.theme.hippo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.ImageView;

import com.evrotia.goscreenlock.theme.hippo.R;
import com.evrotia.goscreenlock.theme.hippo.util.BitmapLoader;

final class TearsView extends ImageView {
	final HippoFaceView host;
	
	TearsView(final HippoFaceView host, final Context context) {
		super(context);
		this.host = host;
	}

	@Override
	protected final void onDraw(final Canvas canvas) {
		super.onDraw(canvas);
		// Decoding waits for the first draw, at the same scaled size as the view, and later draws
		// reuse the stored pair.
		if (this.host.tearFrames == null) {
			Bitmap bitmap1 = BitmapLoader.getInstance().decodeResource(getContext()
					.getResources(), R.drawable.tears1,
					ScaleUtil.scaleWidth(237), ScaleUtil.scaleHeight(278));
			Bitmap bitmap2 = BitmapLoader.getInstance().decodeResource(getContext()
					.getResources(), R.drawable.tears2,
					ScaleUtil.scaleWidth(237), ScaleUtil.scaleHeight(278));
			this.host.tearFrames = new Bitmap[] { bitmap1, bitmap2 };
		}
		
		if (this.host.dragging && ThemeConstants.isScreenOn) {
			canvas.save();
			// The frame changes every 100 ms: at 12,345 ms, 123 % 2 = 1 picks the second frame.
			canvas.drawBitmap(this.host.tearFrames[(int) ((System.currentTimeMillis() / 100L) % this.host.tearFrames.length)], 0, 0, null);
			canvas.restore();
			// Requesting the next draw from inside onDraw keeps the loop going. Once dragging is
			// false, no further draw is requested.
			invalidate();
		}
	}
}
