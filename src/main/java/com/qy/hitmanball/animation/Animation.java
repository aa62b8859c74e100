package com.qy.hitmanball.animation;

/**
 * 随时间变化的对象，Scene 和 Container 每帧调用 update
 */
public interface Animation {
	/**
	 * @param passTime 距离上次调用经过的时间，单位为毫秒
	 */
	public void update(int passTime);
}
