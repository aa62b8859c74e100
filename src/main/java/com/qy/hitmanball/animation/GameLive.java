/*
 * Pause and resume hooks for objects whose state follows whether the game runs.
 */
package com.qy.hitmanball.animation;

/**
 * 可以随游戏暂停和继续的对象
 */
public interface GameLive {
	public void gamePause();

	public void gameResume();
}
