/*
 * Models a world sprite: a float position in world units, a logical box, an anchor given as
 * fractions of the box, and a rotation. Subclasses supply the physical image size and the drawing.
 * move shifts the anchor point and moveTo places it. Nothing here clamps or checks any value.
 */
package com.qy.hitmanball.spirit;

import android.content.Context;
import android.graphics.Canvas;

import com.qy.hitmanball.camera.Camera;

/**
 * 世界中的精灵，y 轴向上。Scene 画它之前已把画布平移到 (x, y)、按 rotate 旋转，
 * 并从物理尺寸缩放到 width x height，draw 只需以锚点为原点画出物理尺寸的图。
 */
public abstract class Spirit {
	protected float x;
	protected float y;
	protected int width;
	protected int height;
	/**
	 * Anchors of 0.5 put the position at the image centre; example: a 97x22 image at anchor 0.5 is
	 * drawn from (-48.5, -11).
	 */
	protected float anchorX = 0.5f;
	protected float anchorY = 0.5f;
	/** 旋转角，单位为弧度 */
	protected float rotate;
	protected boolean visible = true;
	protected Context context;

	public Spirit(Context context) {
		this.context = context;
	}

	public abstract int getPhysicalWidth();

	public abstract int getPhysicalHeight();

	public abstract void draw(Camera camera, Canvas canvas);

	/**
	 * 相对移动
	 */
	public void move(float dx, float dy) {
		x += dx;
		y += dy;
	}

	public void moveTo(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public float getAnchorX() {
		return anchorX;
	}

	public float getAnchorY() {
		return anchorY;
	}

	public float getRotate() {
		return rotate;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}
}
