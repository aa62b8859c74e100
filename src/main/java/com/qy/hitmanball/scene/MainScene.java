/*
 * Draws the main menu: the background image at the origin and the title image centred horizontally
 * at y 70, both with the shared anti-alias paint.
 */
package com.qy.hitmanball.scene;

import android.content.Context;
import android.graphics.Canvas;

import com.qy.hitmanball.camera.Camera;
import com.qy.hitmanball.egame.R;
import com.qy.hitmanball.util.AntiAliasPaint;
import com.qy.hitmanball.util.BR;

public class MainScene extends Scene{
	private BR bgBitmap;											//背景图片
	private BR titleBitmap;											//标题图片
	
	public MainScene(Context context) {
		super(context);
		bgBitmap = new BR(context.getResources(), R.drawable.main_big_img);
		titleBitmap = new BR(context.getResources(), R.drawable.title);
	}

	@Override
	protected void draw(Camera camera, Canvas canvas) {
		canvas.drawBitmap(bgBitmap.get(), 0, 0, AntiAliasPaint.getPaint());
		// (800 - width) / 2 centres the title across 800 units; a 400-wide title lands at x 200.
		canvas.drawBitmap(titleBitmap.get(), (800-titleBitmap.get().getWidth())/2, 70, AntiAliasPaint.getPaint());
	}
}
