/*
 * Base of the UI tree: each component keeps its box in its parent's coordinates, a visibility flag
 * and an optional touch listener, and subclasses supply the physical size and the drawing. A
 * container calls checkIn with a point in parent coordinates to pick a child. It then calls touch
 * with that point mapped into the child's physical space, so the two methods take different
 * coordinate systems.
 */
package com.qy.hitmanball.component;

import android.content.Context;
import android.graphics.Canvas;

import com.qy.hitmanball.camera.Camera;
import com.qy.hitmanball.touch.TouchEvent;
import com.qy.hitmanball.touch.TouchListener;
import com.qy.hitmanball.touch.Touchable;

/**
 * 逻辑屏幕（800x480）上的界面组件。x、y、width、height 是在父容器坐标中的位置和大小；
 * 父容器平移到 (x, y)，再按 width/physicalWidth、height/physicalHeight 缩放后调用 draw。
 */
public abstract class Component implements Touchable {

	protected int x;
	protected int y;
	protected int width;
	protected int height;
	protected boolean visible = true;
	protected Context context;

	private TouchListener touchListener;

	public Component(Context context) {
		// 不调用可被覆盖的 setter
		this.context = context;
	}

	public abstract int getPhysicalWidth();

	public abstract int getPhysicalHeight();

	public abstract void draw(Camera camera, Canvas canvas);

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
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

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	@Override
	public void setOnTouchListener(TouchListener touchListener) {
		this.touchListener = touchListener;
	}

	/**
	 * 点 (x, y)（父容器坐标）是否在组件范围内
	 */
	@Override
	public boolean checkIn(int x, int y) {
		// Edges count as inside, so a box at x 0 that is 100 wide accepts every x from 0 to 100,
		// both ends included.
		return x >= this.x && x <= this.x + width && y >= this.y && y <= this.y + height;
	}

	/**
	 * @param touchEvent 组件自身坐标中的事件
	 * @return 监听器的返回值，没有监听器时为 false
	 */
	@Override
	public boolean touch(TouchEvent touchEvent) {
		return touchListener != null && touchListener.onTouch(touchEvent);
	}
}
