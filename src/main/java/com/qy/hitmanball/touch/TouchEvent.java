/*
 * A mutable value; Container builds a fresh one for each child, with coordinates mapped into that
 * child's space.
 */
package com.qy.hitmanball.touch;

/**
 * 逻辑屏幕（800x480）上的触摸事件，action 取 MotionEvent 的值：0 按下，1 抬起，2 移动
 */
public class TouchEvent {
	private int x;
	private int y;
	private int action;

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

	public int getAction() {
		return action;
	}

	public void setAction(int action) {
		this.action = action;
	}
}
