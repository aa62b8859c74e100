/*
 * Base for one game screen. Subclasses assign scene and camera themselves and implement the four
 * abstract lifecycle steps. director and gameSurfaceView arrive only through the setters and stay
 * null until set. getScene returns null until a subclass assigns a scene.
 */
package com.qy.hitmanball.control;

import android.content.Context;

import com.qy.hitmanball.GameSurfaceView;
import com.qy.hitmanball.HMDirector;
import com.qy.hitmanball.camera.Camera;
import com.qy.hitmanball.scene.Scene;

/**
 * 控制器基类：管理一个场景及其镜头，由 HMDirector 切换
 */
public abstract class Controller {
	protected Context context;
	protected Scene scene;
	protected Camera camera;
	protected HMDirector director;
	protected GameSurfaceView gameSurfaceView;

	public abstract void init();

	public abstract void action();

	public abstract void pause();

	public abstract void stop();

	public void setDirector(HMDirector director) {
		this.director = director;
	}

	public GameSurfaceView getGameSurfaceView() {
		return gameSurfaceView;
	}

	public void setGameSurfaceView(GameSurfaceView gameSurfaceView) {
		this.gameSurfaceView = gameSurfaceView;
	}

	public Scene getScene() {
		return scene;
	}
}
