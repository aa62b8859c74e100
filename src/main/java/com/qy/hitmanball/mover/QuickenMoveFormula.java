/*
 * Example: halfway in time, t 0.5, covers only a quarter of the distance.
 */
package com.qy.hitmanball.mover;

/**
 * 加速：开始慢，越来越快
 */
public class QuickenMoveFormula implements MoveFormula {
	@Override
	public float getPercent(float t) {
		return t * t;
	}
}
