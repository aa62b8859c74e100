/*
 * Loops a five-frame bitmap animation at 183 by 141, switching frames once the time fed to update
 * reaches 50 and drawing the current frame at the origin.
 */
package com.qy.hitmanball.component.container.success;

import android.content.Context;
import android.graphics.Canvas;

import com.qy.hitmanball.animation.Animation;
import com.qy.hitmanball.camera.Camera;
import com.qy.hitmanball.component.Component;
import com.qy.hitmanball.egame.R;
import com.qy.hitmanball.util.BR;

/**
 * 破碎玻璃
 */
public class Tear extends Component implements Animation {

	// 每两帧动画间隔的时间
	private int CHANGE_TIME = 50;
	// 临时播放动画时间
	private int tmpPassedTime = 0;
	// 纪录动画帧索引
	private int bitmapIndex;
	private BR bitmaps[] = new BR[5];

	public Tear(Context context) {
		super(context);
		bitmaps[0] = new BR(context.getResources(), R.drawable.success_tear_01);
		bitmaps[1] = new BR(context.getResources(), R.drawable.success_tear_02);
		bitmaps[2] = new BR(context.getResources(), R.drawable.success_tear_03);
		bitmaps[3] = new BR(context.getResources(), R.drawable.success_tear_04);
		bitmaps[4] = new BR(context.getResources(), R.drawable.success_tear_05);
		bitmapIndex = 0;
	}
	
	@Override
	public void draw(Camera camera, Canvas canvas) {
		canvas.drawBitmap(
				bitmaps[bitmapIndex].get(), 
				0, 
				0, 
				null);
	}

	@Override
	public int getPhysicalWidth() {
		return 183;
	}

	@Override
	public int getPhysicalHeight() {
		return 141;
	}
	
	public void update(int passTime) {
		tmpPassedTime += passTime;
		if(tmpPassedTime >= CHANGE_TIME) {
			// Modulo 5 matches the array length, so index 4 wraps to 0 and every frame repeats;
			// changing the frame count means changing both.
			bitmapIndex = ((bitmapIndex + 1) % 5);
			// Resetting to zero discards time beyond the interval, so the rate depends on call
			// spacing: with calls of 30, the frame switches every second call.
			tmpPassedTime = 0;
		}
	}
	
	public void reInit() {
		bitmapIndex = 0;
	}
}
