/*
 * checkIn takes parent coordinates, while touch takes the receiver's own coordinates.
 */
package com.qy.hitmanball.touch;

/**
 * 可以接收触摸事件的对象
 */
public interface Touchable {
	public boolean checkIn(int x, int y);

	public boolean touch(TouchEvent touchEvent);

	public void setOnTouchListener(TouchListener touchListener);
}
