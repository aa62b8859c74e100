/*
 * Marks obstacles that move; the factory launches them from the left.
 */
package com.qy.hitmanball.spirit.forceeffective;

/**
 * 自己会移动的碰撞物，速度单位为每秒
 */
public interface HaveSpeed {
	public int getSpeed();
}
