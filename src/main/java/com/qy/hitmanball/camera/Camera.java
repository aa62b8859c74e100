/*
 * Maps the world to the screen with a centre point in world coordinates and a scale, and can be
 * tied to a followed sprite. While a sprite is followed, getX and getY read it again on every
 * call, so the stored x is ignored and the stored y only acts as a floor. The physical screen size
 * is only stored here for callers, while the logic size is fixed at 800 by 480. tooFar divides the
 * world distance by scale before comparing it with twice the physical screen size.
 */
package com.qy.hitmanball.camera;

import com.qy.hitmanball.cfg.CFG;
import com.qy.hitmanball.spirit.Spirit;

/**
 * 镜头：x, y 是屏幕中心对应的世界坐标，scale 是缩放。场景都画在 800x480 的逻辑屏幕上。
 */
public class Camera {
	private static final int SCREEN_LOGIC_WIDTH = 800;
	private static final int SCREEN_LOGIC_HEIGHT = 480;

	private int x;
	private int y;
	private float scale = 1f;
	private int screenPhysicalWidth;
	private int screenPhysicalHeight;
	/** 跟随的精灵，为 null 时镜头不动 */
	private Spirit follow;

	/**
	 * 此后镜头跟随该精灵：x 随它走，y 只在它高于设定的 y 时随它走，所以起飞时地面仍在画面中
	 */
	public void autoFollow(Spirit spirit) {
		follow = spirit;
	}

	/**
	 * 该点在任一方向上离镜头中心超过两屏
	 */
	public boolean tooFar(int x, int y) {
		return Math.abs(x - getX()) / scale > CFG.SCREEN_WIDTH * 2
				|| Math.abs(y - getY()) / scale > CFG.SCREEN_HEIGHT * 2;
	}

	public int getX() {
		if (follow != null) {
			return (int) follow.getX();
		}
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		if (follow != null) {
			// Example: with y set to 240 and the sprite at 100, the camera stays at 240; with the
			// sprite at 500 it rises to 500.
			return Math.max(y, (int) follow.getY());
		}
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public float getScale() {
		return scale;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public int getScreenPhysicalWidth() {
		return screenPhysicalWidth;
	}

	public void setScreenPhysicalWidth(int screenPhysicalWidth) {
		this.screenPhysicalWidth = screenPhysicalWidth;
	}

	public int getScreenPhysicalHeight() {
		return screenPhysicalHeight;
	}

	public void setScreenPhysicalHeight(int screenPhysicalHeight) {
		this.screenPhysicalHeight = screenPhysicalHeight;
	}

	public int getScreenLogicWidth() {
		return SCREEN_LOGIC_WIDTH;
	}

	public int getScreenLogicHeight() {
		return SCREEN_LOGIC_HEIGHT;
	}
}
