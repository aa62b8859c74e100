/*
 * Sets up and runs the prepare scene. init builds a PrepareScene with the same camera settings as
 * MainController, installs a touch listener and a refresh callback, and decodes 19 drawables in
 * advance. action calls reInit on the scene before running it. pause stops the scene and recycles
 * the same 19 resource ids.
 */
package com.qy.hitmanball.control;

import android.content.Context;
import android.util.Log;

import com.qy.hitmanball.camera.Camera;
import com.qy.hitmanball.cfg.CFG;
import com.qy.hitmanball.egame.R;
import com.qy.hitmanball.scene.PrepareScene;
import com.qy.hitmanball.scene.Scene;
import com.qy.hitmanball.touch.TouchEvent;
import com.qy.hitmanball.touch.TouchListener;
import com.qy.hitmanball.util.BitmapFactoryNoScale;

public class PrepareController extends Controller {
	/**
	 * Only stores the context; scene and camera are assigned in init.
	 */
	public PrepareController(Context context) {
		super();
		this.context = context;
	}

	public void onCreate() {

	}

	public void onStop() {
		scene.stop();
	}

	private void onSceneRefresh() {

	}

	@Override
	public void init() {
		scene = new PrepareScene(context);
		scene.setGameSurfaceView(gameSurfaceView);
		scene.setFps(15);
		scene.showFps(true);
		camera = new Camera();
		camera.setX(1000);
		camera.setY(100);
		camera.setScale(1.3f);
		camera.setScreenPhysicalHeight(CFG.SCREEN_HEIGHT);
		camera.setScreenPhysicalWidth(CFG.SCREEN_WIDTH);
		scene.setCamera(camera);

		// Consumes every touch by returning true, and only writes an error-level log line.
		scene.setOnTouchListener(new TouchListener() {

			public boolean onTouch(TouchEvent touchEvent) {
				Log.e("fffffffff", 1 + "");
				return true;
			}
		});
		scene.setRefreshListener(new Scene.RefreshListener() {

			public void onRefresh(int passTime) {
				onSceneRefresh();
			}
		});

		// Preload the prepare-screen bitmaps
		BitmapFactoryNoScale.decodeResource(context.getResources(), R.drawable.pre_bg1_1);
		// The decoded bitmaps are not kept here. These are the same 19 ids that pause recycles, so
		// a new image belongs in both lists.
		BitmapFactoryNoScale.decodeResource(context.getResources(), R.drawable.pre_bg1_2);
		BitmapFactoryNoScale.decodeResource(context.getResources(), R.drawable.pre_bg1_3);
		BitmapFactoryNoScale.decodeResource(context.getResources(), R.drawable.pre_bg1_4);
		BitmapFactoryNoScale.decodeResource(context.getResources(), R.drawable.pre_bg2_1);
		BitmapFactoryNoScale.decodeResource(context.getResources(), R.drawable.pre_bg2_2);
		BitmapFactoryNoScale.decodeResource(context.getResources(), R.drawable.pre_fire_1);
		BitmapFactoryNoScale.decodeResource(context.getResources(), R.drawable.pre_fire_2);
		BitmapFactoryNoScale.decodeResource(context.getResources(), R.drawable.pre_fire_3);
		BitmapFactoryNoScale.decodeResource(context.getResources(), R.drawable.pre_japanese_1);
		BitmapFactoryNoScale.decodeResource(context.getResources(), R.drawable.pre_japanese_2);
		BitmapFactoryNoScale.decodeResource(context.getResources(), R.drawable.pre_peasant_1);
		BitmapFactoryNoScale.decodeResource(context.getResources(), R.drawable.pre_peasant_2);
		BitmapFactoryNoScale.decodeResource(context.getResources(), R.drawable.pre_vs1_1);
		BitmapFactoryNoScale.decodeResource(context.getResources(), R.drawable.pre_vs1_2);
		BitmapFactoryNoScale.decodeResource(context.getResources(), R.drawable.pre_vs1_3);
		BitmapFactoryNoScale.decodeResource(context.getResources(), R.drawable.pre_vs2_1);
		BitmapFactoryNoScale.decodeResource(context.getResources(), R.drawable.pre_vs2_2);
		BitmapFactoryNoScale.decodeResource(context.getResources(), R.drawable.pre_vs2_3);
	}

	/**
	 * The cast needs init to have stored a PrepareScene in scene. reInit runs on every call,
	 * before scene.action.
	 */
	@Override
	public void action() {
		((PrepareScene) scene).reInit();
		scene.action();
	}

	/**
	 * Recycles through BitmapFactoryNoScale by id. The decoding happens only in init, and action
	 * does not decode these bitmaps again.
	 */
	@Override
	public void pause() {
		scene.pause();
		BitmapFactoryNoScale.recycle(R.drawable.pre_bg1_1);
		BitmapFactoryNoScale.recycle(R.drawable.pre_bg1_2);
		BitmapFactoryNoScale.recycle(R.drawable.pre_bg1_3);
		BitmapFactoryNoScale.recycle(R.drawable.pre_bg1_4);
		BitmapFactoryNoScale.recycle(R.drawable.pre_bg2_1);
		BitmapFactoryNoScale.recycle(R.drawable.pre_bg2_2);
		BitmapFactoryNoScale.recycle(R.drawable.pre_fire_1);
		BitmapFactoryNoScale.recycle(R.drawable.pre_fire_2);
		BitmapFactoryNoScale.recycle(R.drawable.pre_fire_3);
		BitmapFactoryNoScale.recycle(R.drawable.pre_japanese_1);
		BitmapFactoryNoScale.recycle(R.drawable.pre_japanese_2);
		BitmapFactoryNoScale.recycle(R.drawable.pre_peasant_1);
		BitmapFactoryNoScale.recycle(R.drawable.pre_peasant_2);
		BitmapFactoryNoScale.recycle(R.drawable.pre_vs1_1);
		BitmapFactoryNoScale.recycle(R.drawable.pre_vs1_2);
		BitmapFactoryNoScale.recycle(R.drawable.pre_vs1_3);
		BitmapFactoryNoScale.recycle(R.drawable.pre_vs2_1);
		BitmapFactoryNoScale.recycle(R.drawable.pre_vs2_2);
		BitmapFactoryNoScale.recycle(R.drawable.pre_vs2_3);
	}

	/**
	 * scene is assigned only in init, so the null check lets stop be called before init without
	 * failing.
	 */
	@Override
	public void stop() {
		if (scene != null)
			scene.stop();
	}
}
