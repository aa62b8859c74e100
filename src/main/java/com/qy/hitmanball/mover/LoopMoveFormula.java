/*
 * Example: t 0.5 gives 1, the far end, and t 1 gives about 0.
 */
package com.qy.hitmanball.mover;

/**
 * 往返：前一半时间移到终点，后一半时间回到起点
 */
public class LoopMoveFormula implements MoveFormula {
	@Override
	public float getPercent(float t) {
		return (float) Math.sin(Math.PI * t);
	}
}
