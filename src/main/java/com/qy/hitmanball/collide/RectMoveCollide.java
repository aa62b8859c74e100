package com.qy.hitmanball.collide;

import android.graphics.Rect;

/**
 * 移动矩形的碰撞检测：矩形 a 沿 (dtX, dtY) 移动一步，途中任何时刻与 b 相交（含边缘接触）即为碰撞。
 * 调用者的矩形是 y 向上的（top > bottom），所以按各轴的最小、最大值来比较。
 */
public class RectMoveCollide {

	public boolean checkCollide(Rect a, int dtX, int dtY, Rect b) {
		// 移动比例 t 从 0 到 1，每个轴把 t 收窄到 a 与 b 在该轴上重叠的那一段
		float[] t = new float[] { 0f, 1f };
		return overlap(a.left, a.right, dtX, b.left, b.right, t)
				&& overlap(Math.min(a.top, a.bottom), Math.max(a.top, a.bottom), dtY,
						Math.min(b.top, b.bottom), Math.max(b.top, b.bottom), t);
	}

	/**
	 * [aMin + t*d, aMax + t*d] 与 [bMin, bMax] 相交时 t 的范围与 t 求交，剩下的范围为空时返回 false。
	 */
	private static boolean overlap(int aMin, int aMax, int d, int bMin, int bMax, float[] t) {
		if (d == 0) {
			return aMin <= bMax && aMax >= bMin;
		}
		// t1: a 的一边碰到 b 的近边；t2: a 的另一边离开 b 的远边
		float t1 = (float) (bMin - aMax) / d;
		float t2 = (float) (bMax - aMin) / d;
		t[0] = Math.max(t[0], Math.min(t1, t2));
		t[1] = Math.min(t[1], Math.max(t1, t2));
		return t[0] <= t[1];
	}
}
