/*
 * A callback with no arguments, so position or speed has to be read elsewhere.
 */
package com.qy.hitmanball.spirit.manball;

/**
 * 人球在地面滚动时每次更新触发
 */
public interface ScrollListener {
	public void onScroll();
}
