/*
 * One Paint shared by every caller, so changing it changes every bitmap draw that uses it.
 */
package com.qy.hitmanball.util;

import android.graphics.Paint;

/**
 * 共用的抗锯齿、图片过滤画笔
 */
public class AntiAliasPaint {
	private static final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

	public static Paint getPaint() {
		return paint;
	}
}
