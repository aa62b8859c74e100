/*
 * Progress equals the time fraction, so halfway in time is halfway there.
 */
package com.qy.hitmanball.mover;

/**
 * 匀速
 */
public class SimpleMoveFormula implements MoveFormula {
	@Override
	public float getPercent(float t) {
		return t;
	}
}
