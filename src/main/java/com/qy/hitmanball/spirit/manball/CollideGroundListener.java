/*
 * A callback with no arguments; the listener has to query any state itself.
 */
package com.qy.hitmanball.spirit.manball;

/**
 * 人球落地弹起时触发
 */
public interface CollideGroundListener {
	public void onCollide();
}
