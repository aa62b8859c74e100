/*
 * Queues short image pop-ups and draws one centred on screen at a time, fading its alpha as its
 * frame counter runs down. makeText appends a hidden toast and show makes it visible. onDrawAll,
 * called per frame, drops every toast it finds not visible, so a toast must be shown before the
 * next onDrawAll or it is discarded.
 */
package com.qy.hitmanball.component.container.shop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.qy.hitmanball.egame.R;
import com.qy.hitmanball.util.BitmapFactoryNoScale;

import java.util.LinkedList;

public class Toast {
	public static Bitmap bg;
	public static Bitmap bitmaps[];
	public static int id[] = { R.drawable.shop_levelup_success, R.drawable.shop_use_used,
			R.drawable.shop_levelup_toped, R.drawable.shop_buy_success, R.drawable.shop_buy_fail };

	public static LinkedList<Toast> queue = new LinkedList<Toast>();
	/**
	 * Lengths count frames: each onDraw of a visible toast uses up one.
	 */
	public static final int LENGTH_LONG = 99;
	public static final int LENGTH_SHORT = 33;
	// 完全显示显示的总次数
	public int totalTimes;
	// 当前显示的次数
	public int times;
	public Bitmap img;
	public boolean visible;

	public static void init(Context context) {
		bg = BitmapFactoryNoScale.decodeResource(context.getResources(),
				R.drawable.toastk);
		bitmaps = new Bitmap[id.length];
		for (int i = 0; i < bitmaps.length; i++) {
			bitmaps[i] = BitmapFactoryNoScale.decodeResource(context.getResources(),
					id[i]);
		}
	}

	public static Toast makeText(Context context, int type, int time) {
		// time must be positive, since onDraw divides by totalTimes.
		if (bg == null) {
			init(context);
		}
		Toast toast = new Toast();
		toast.totalTimes = time;
		toast.times = time;
		toast.img = BitmapFactoryNoScale.decodeResource(context.getResources(),
				type);
		toast.visible = false;
		queue.add(toast);
		return toast;
	}

	public void show() {
		this.visible = true;
	}

	public void onDraw(Canvas canvas, Paint paint) {
		if (visible) {
			paint.reset();
			canvas.save();
			// 0不显示，255完全显示
			int t = times * 255 / totalTimes;
			// With LENGTH_SHORT (33), totalTimes - t is always negative, so alpha is 255 - t:
			// times 33 gives 0, times 20 gives t = 154 and alpha 101.
			if (times > totalTimes - t) {
				paint.setAlpha(255 - t);
			} else if (times < t) {
				paint.setAlpha(t);
			}
			canvas.translate(0, 0);
			// Resetting the matrix draws in screen coordinates, centred at (400, 296.64), whatever
			// transform the caller set.
			canvas.setMatrix(null);
			canvas.drawBitmap(
					bg,
					400 - bg.getWidth() / 2,
					296.63998F - bg.getHeight() / 2,
					paint);
			canvas.drawBitmap(
					img,
					400 - img.getWidth() / 2,
					296.63998F - img.getHeight() / 2,
					paint);
			paint.reset();
			canvas.restore();
			times--;
			// The count stops at 1 and the toast hides, so the next onDrawAll removes it.
			if (times < 1) {
				times = 1;
				this.visible = false;
			}
		}
	}

	public static void onDrawAll(Canvas canvas, Paint paint) {
		for (int i = 0; i < Toast.queue.size(); i++) {
			Toast.queue.get(i).onDraw(canvas, paint);
			// Only one toast is drawn per frame; i-- after a removal keeps the loop on the element
			// shifted into place.
			if (Toast.queue.get(i).visible)
				break;
			Toast.queue.remove(i--);
		}
	}
}
