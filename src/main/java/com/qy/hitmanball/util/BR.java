package com.qy.hitmanball.util;

import android.content.res.Resources;
import android.graphics.Bitmap;

/**
 * 图片资源的句柄：每次 get 都经 BitmapFactoryNoScale 取（按 id 缓存），所以该 id 被回收后再取仍然可用
 */
public class BR {
	private Resources resources;
	private int id;

	public BR(Resources resources, int id) {
		this.resources = resources;
		this.id = id;
	}

	public Bitmap get() {
		return BitmapFactoryNoScale.decodeResource(resources, id);
	}
}
