package com.qy.hitmanball.touch;

public interface TouchListener {
	/**
	 * @return true 表示事件已被处理
	 */
	public boolean onTouch(TouchEvent touchEvent);
}
