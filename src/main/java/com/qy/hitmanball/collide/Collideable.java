package com.qy.hitmanball.collide;

import com.qy.hitmanball.spirit.manball.ManBall;

/**
 * 能与人球碰撞的对象
 */
public interface Collideable {
	/**
	 * @param dtX 人球本次移动的 x 距离
	 * @param dtY 人球本次移动的 y 距离
	 */
	public boolean checkCollide(ManBall manBall, int dtX, int dtY);
}
