package com.qy.hitmanball.mover;

/**
 * 移动轨迹：把时间进度映射为移动进度
 */
public interface MoveFormula {
	/**
	 * @param t 时间进度，0..1
	 * @return 从起点到终点的比例，0 为起点，1 为终点
	 */
	public float getPercent(float t);
}
