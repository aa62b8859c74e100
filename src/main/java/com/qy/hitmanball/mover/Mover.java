/*
 * Interpolates a component's box. Each update adds the elapsed milliseconds, turns the fraction of
 * time into progress through the formula, and writes rounded x, y, width and height. When the
 * total reaches time, the mover snaps to the end values, and later updates do nothing until
 * reInit. A time of 0 ends on the first update without dividing.
 */
package com.qy.hitmanball.mover;

import com.qy.hitmanball.component.Component;

/**
 * 按轨迹在 time 毫秒内把组件的位置和大小从起始值变到结束值。不加入任何容器，由调用者调用 update。
 */
public class Mover {

	private int startX, endX, startY, endY, startW, endW, startH, endH;
	private int time;
	private Component component;
	private MoveFormula moveFormula;
	private int passedTime;
	// 还在移动中
	protected boolean live = true;

	public Mover(int startX, int endX, int startY, int endY, int startW, int endW,
			int startH, int endH, int time, Component component, MoveFormula moveFormula) {
		this.startX = startX;
		this.endX = endX;
		this.startY = startY;
		this.endY = endY;
		this.startW = startW;
		this.endW = endW;
		this.startH = startH;
		this.endH = endH;
		this.time = time;
		this.component = component;
		this.moveFormula = moveFormula;
	}

	/**
	 * 到时间后设为结束值并不再移动
	 */
	public void update(int passTime) {
		if (!live) {
			return;
		}
		passedTime += passTime;
		if (passedTime >= time) {
			passedTime = time;
			live = false;
		}
		// Progress is forced to 1 at the end, whatever the formula gives there; example: with
		// LoopMoveFormula the last update lands on the end values, not the start.
		float percent = live ? moveFormula.getPercent((float) passedTime / time) : 1;
		component.setX(startX + Math.round((endX - startX) * percent));
		component.setY(startY + Math.round((endY - startY) * percent));
		component.setWidth(startW + Math.round((endW - startW) * percent));
		component.setHeight(startH + Math.round((endH - startH) * percent));
	}

	/**
	 * 回到起始值，重新开始
	 */
	public void reInit() {
		passedTime = 0;
		live = true;
		component.setX(startX);
		component.setY(startY);
		component.setWidth(startW);
		component.setHeight(startH);
	}
}
