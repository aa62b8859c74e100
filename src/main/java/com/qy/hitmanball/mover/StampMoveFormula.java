/*
 * Example: t 0.5 gives 0.125, so most of the motion comes at the end.
 */
package com.qy.hitmanball.mover;

/**
 * 盖章：由大到小，越来越快，最后重重落下
 */
public class StampMoveFormula implements MoveFormula {
	@Override
	public float getPercent(float t) {
		return t * t * t;
	}
}
