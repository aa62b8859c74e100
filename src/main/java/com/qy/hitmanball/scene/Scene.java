/*
 * Base for game screens: it holds spirits drawn in a camera-defined world space, a MainContainer
 * drawn on top in screen space, and animations advanced by elapsed time. update() measures the
 * time since the previous call and passes it, scaled by speed, to the animations and the
 * container. drawAll() paints the subclass background, then the spirits, then the container.
 * Animation add and remove requests are queued and applied inside update(), so the live list is
 * not changed while it is iterated. setCamera and setGameSurfaceView must be called before
 * touches, drawing or action().
 */
package com.qy.hitmanball.scene;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.qy.hitmanball.GameSurfaceView;
import com.qy.hitmanball.animation.Animation;
import com.qy.hitmanball.camera.Camera;
import com.qy.hitmanball.component.container.MainContainer;
import com.qy.hitmanball.spirit.AutoRelease;
import com.qy.hitmanball.spirit.Spirit;
import com.qy.hitmanball.touch.TouchEvent;
import com.qy.hitmanball.touch.TouchListener;
import com.qy.hitmanball.touch.Touchable;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public abstract class Scene implements Touchable {

	protected List<Spirit> spirits = new ArrayList<Spirit>();

	protected Context context;
	protected MainContainer mainContainer;

	protected Camera camera;

	private List<Animation> animations;

	private List<Animation> willRemoveAnimations;
	private List<Animation> willAddAnimations;

	private RefreshListener refreshListener;

	public Scene(Context context) {
		mainContainer = new MainContainer(context);
		animations = new LinkedList<Animation>();
		willRemoveAnimations = new LinkedList<Animation>();
		willAddAnimations = new LinkedList<Animation>();
		
		this.context = context;
		
		gameSurfaceViewOnTouchListener = new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				// map physical screen coordinates to logical ones
				TouchEvent touchEvent = new TouchEvent();
				// Reads the camera at touch time, so setCamera must already have been called. For
				// example, a 1600-pixel-wide screen with logical width 800 maps x 1000 to 500.
				touchEvent.setX((int)(event.getX() * ((float) camera.getScreenLogicWidth() / camera.getScreenPhysicalWidth())));
				touchEvent.setY((int)(event.getY() * ((float) camera.getScreenLogicHeight() / camera.getScreenPhysicalHeight())));
				touchEvent.setAction(event.getAction());
				
				Scene.this.touch(touchEvent);
				
				// Always reports the event as consumed, even when neither the container nor the
				// listener handled it.
				return true;
			}
		};
	}

	protected abstract void draw(Camera camera, Canvas canvas);

	public void drawAll(Canvas canvas) {
		
		canvas.save();
		
		// The subclass draws first, in plain screen coordinates, so its output lies under the
		// spirits and the container.
		draw(camera, canvas);

		canvas.save();
		// Flips the y axis so world y grows upward. The translations then put the camera's point
		// at the screen centre, and the scale zooms around it.
		canvas.scale(1, -1, 0, 0);
		
		canvas.translate(camera.getScreenLogicWidth() / 2,
				-camera.getScreenLogicHeight() / 2);
		
		canvas.scale(camera.getScale(), camera.getScale());
		
		canvas.translate(-camera.getX(), -camera.getY());
		
		for (Spirit spirit : spirits) {
			if (spirit.isVisible()) {
				canvas.save();
				
				canvas.translate(spirit.getX(), spirit.getY());
				// Spirit rotation is stored in radians, while Canvas.rotate takes degrees.
				canvas.rotate((float) (spirit.getRotate() / Math.PI * 180));
				
				// Flips y back so bitmaps are not drawn upside down, then scales the spirit's
				// physical size to its logical width and height.
				canvas.scale(1, -1);
				canvas.scale((float) spirit.getWidth()
						/ spirit.getPhysicalWidth(), (float) spirit.getHeight()
						/ spirit.getPhysicalHeight());

				
				spirit.draw(camera, canvas);

				canvas.restore();
			}
		}
		
		// Drops the world transform so the container is drawn in screen coordinates, over all
		// spirits.
		canvas.restore();
		
		if (mainContainer.isVisible()) {
			canvas.save();
			canvas.translate((float) mainContainer.getX(), mainContainer.getY());
			canvas.scale((float) mainContainer.getWidth()
					/ mainContainer.getPhysicalWidth(), (float) mainContainer
					.getHeight() / mainContainer.getPhysicalHeight());

			mainContainer.draw(camera, canvas);
			canvas.restore();
		}
		
		canvas.restore();
	}

	public void addSpirit(Spirit spirit) {
		synchronized (spirits) {
			spirits.add(spirit);
			// Animations go to a pending list instead of the live one, because update() may be
			// iterating the live list; they join it at the end of the next update().
			if (spirit instanceof Animation) {
				willAddAnimations.add((Animation) spirit);
			}
			if(spirit instanceof AutoRelease) {
				((AutoRelease)spirit).setScene(this);
			}
		}
	}

	public void removeSpirit(Spirit spirit) {
		synchronized (spirits) {
			spirits.remove(spirit);
			// 如果是动画效果，从动画数组中移除
			if (spirit instanceof Animation) {
				willRemoveAnimations.add((Animation) spirit);
			}
		}
	}

	private GameSurfaceView gameSurfaceView;

	public void setGameSurfaceView(GameSurfaceView gameSurfaceView) {
		this.gameSurfaceView = gameSurfaceView;
	}

	@Override
	public boolean checkIn(int x, int y) {
		return true;
	}

	@Override
	public boolean touch(TouchEvent touchEvent) {
		// The container gets the event first; the scene listener sees it only when the container
		// returns false.
		return mainContainer.touch(touchEvent)
				|| (touchListener != null && touchListener.onTouch(touchEvent));
	}

	private TouchListener touchListener;

	@Override
	public void setOnTouchListener(TouchListener touchListener) {
		this.touchListener = touchListener;
	}

	public Camera getCamera() {
		return camera;
	}

	public void setCamera(Camera camera) {
		this.camera = camera;
	}

	private int fps;

	public int getFps() {
		return fps;
	}

	public int delay;

	public void setFps(int fps) {
		this.fps = fps;
		// Integer milliseconds per frame, e.g. 30 fps gives 33; fps 0 throws ArithmeticException.
		delay = 1000 / fps;
	}

	public long lastTime;
	private int bizPassTime;

	public void update() {
		long now = System.currentTimeMillis();

		// Time since the previous update, or since ready() for the first one. Without ready(),
		// lastTime is 0 and the first delta would be the whole epoch time.
		bizPassTime = (int) (now - lastTime);

		lastTime = now;

		if (refreshListener != null) {
			refreshListener.onRefresh(bizPassTime);
		}

		for (Animation a : animations) {
			// Scaled by speed and truncated, e.g. 40 ms at speed 0.5 gives 20.
			a.update((int) (bizPassTime * speed));
		}
		// Additions are applied after this tick's updates, so a new animation first advances on
		// the next tick. Removals run after additions, so an animation added and removed in the
		// same interval ends up absent.
		if (willAddAnimations != null && !willAddAnimations.isEmpty()) {
			animations.addAll(willAddAnimations);
			willAddAnimations.clear();
		}
		if (willRemoveAnimations != null && !willRemoveAnimations.isEmpty()) {
			animations.removeAll(willRemoveAnimations);
			willRemoveAnimations.clear();
		}

		mainContainer.update(bizPassTime);
	}

	public void showFps(boolean show) {

	}

	public void setRefreshListener(RefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	/**
	 * Resets the clock so the first update after starting does not count time that passed before
	 * it.
	 */
	public void ready() {
		lastTime = System.currentTimeMillis();
	}

	public View.OnTouchListener gameSurfaceViewOnTouchListener;

	public void action() {
		gameSurfaceView.setOnTouchListener(gameSurfaceViewOnTouchListener);
		ready();
		// pause() removes the touch listener and passes null to this same call.
		gameSurfaceView.running(this);
	}

	public void pause() {
		gameSurfaceView.setOnTouchListener(null);
		gameSurfaceView.running(null);
	}

	public void stop() {
		pause();
	}

	public interface RefreshListener {
		void onRefresh(int passTime);// pass time
	}

	public MainContainer getMainContainer() {
		return mainContainer;
	}

	private float speed = 1f;

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public float getSpeed() {
		return speed;
	}

}
