package com.qy.hitmanball.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * 按图片原始像素尺寸解码（不按屏幕密度缩放），并按资源 id 缓存。
 * 渲染线程和主线程都会调用，所以方法都加了同步。
 */
public class BitmapFactoryNoScale {
	private static final Map<Integer, Bitmap> bitmaps = new HashMap<Integer, Bitmap>();

	public static synchronized Bitmap decodeResource(Resources resources, int id) {
		Bitmap bitmap = bitmaps.get(id);
		if (bitmap == null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inScaled = false;
			bitmap = BitmapFactory.decodeResource(resources, id, options);
			bitmaps.put(id, bitmap);
		}
		return bitmap;
	}

	/**
	 * 释放该 id 的图片
	 */
	public static synchronized void recycle(int id) {
		// Only forget it, no Bitmap.recycle(): the render thread may be drawing it right now, and GC frees it once nobody holds it.
		bitmaps.remove(id);
	}

	/**
	 * 内存不足时释放所有缓存的图片，之后用到时重新解码
	 */
	public static synchronized void recycleSome() {
		bitmaps.clear();
	}
}
