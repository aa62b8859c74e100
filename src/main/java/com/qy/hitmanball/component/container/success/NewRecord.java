/*
 * Plays a 19-frame bitmap animation at a fixed 386 by 134 size. The constructor loads every frame
 * up front, update advances the frame index as elapsed time builds up, and draw paints whichever
 * frame the index points to. After the first pass the sequence loops from the third frame instead
 * of the first, and reInit rewinds the index so the opening frames show again.
 */
package com.qy.hitmanball.component.container.success;

import android.content.Context;
import android.graphics.Canvas;

import com.qy.hitmanball.animation.Animation;
import com.qy.hitmanball.camera.Camera;
import com.qy.hitmanball.component.Component;
import com.qy.hitmanball.egame.R;
import com.qy.hitmanball.util.BR;

public class NewRecord extends Component implements Animation{

	// 每两帧动画间隔的时间
	private int CHANGE_TIME = 100;
	// 临时播放动画时间
	private int tmpPassedTime = 0;
	// 纪录动画帧索引
	private int bitmapIndex;
	/**
	 * Frame table indexed by bitmapIndex; its length bounds the index in update, so resizing it
	 * moves the point where the loop wraps.
	 */
	private BR bitmaps[] = new BR[19];

	public NewRecord(Context context) {
		super(context);
		bitmaps[0] = new BR(context.getResources(), R.drawable.success_xjl_01);
		bitmaps[1] = new BR(context.getResources(), R.drawable.success_xjl_02);
		bitmaps[2] = new BR(context.getResources(), R.drawable.success_xjl_03);
		bitmaps[3] = new BR(context.getResources(), R.drawable.success_xjl_04);
		bitmaps[4] = new BR(context.getResources(), R.drawable.success_xjl_05);
		bitmaps[5] = new BR(context.getResources(), R.drawable.success_xjl_06);
		bitmaps[6] = new BR(context.getResources(), R.drawable.success_xjl_07);
		bitmaps[7] = new BR(context.getResources(), R.drawable.success_xjl_08);
		bitmaps[8] = new BR(context.getResources(), R.drawable.success_xjl_09);
		bitmaps[9] = new BR(context.getResources(), R.drawable.success_xjl_10);
		bitmaps[10] = new BR(context.getResources(), R.drawable.success_xjl_11);
		bitmaps[11] = new BR(context.getResources(), R.drawable.success_xjl_12);
		bitmaps[12] = new BR(context.getResources(), R.drawable.success_xjl_13);
		bitmaps[13] = new BR(context.getResources(), R.drawable.success_xjl_14);
		bitmaps[14] = new BR(context.getResources(), R.drawable.success_xjl_15);
		bitmaps[15] = new BR(context.getResources(), R.drawable.success_xjl_16);
		bitmaps[16] = new BR(context.getResources(), R.drawable.success_xjl_17);
		bitmaps[17] = new BR(context.getResources(), R.drawable.success_xjl_18);
		bitmaps[18] = new BR(context.getResources(), R.drawable.success_xjl_19);
		bitmapIndex = 0;
	}
	
	@Override
	public void draw(Camera camera, Canvas canvas) {
		// Draws at the origin with no Paint; update and reInit keep bitmapIndex within 0 to 18, so
		// this lookup stays in range.
		canvas.drawBitmap(
				bitmaps[bitmapIndex].get(), 
				0, 
				0, 
				null);
	}

	@Override
	public int getPhysicalWidth() {
		return 386;
	}

	@Override
	public int getPhysicalHeight() {
		return 134;
	}
	
	public void update(int passTime) {
		// Time beyond CHANGE_TIME is dropped when the counter resets: with an interval of 100 and
		// 30 per call, the frame changes on the fourth call (120) and the extra 20 is lost.
		tmpPassedTime += passTime;
		// 如果累计时间超过两帧间隔时间，则切换到下一帧
		if(tmpPassedTime >= CHANGE_TIME) {
			// 如果播放到最后，则重新从索引为2的帧开始播放
			if((++bitmapIndex) >= bitmaps.length) {
				// Wraps to 2, not 0: from index 18 the increment gives 19, which equals the
				// length, so play resumes at frame 2 and frames 0 and 1 appear only once after
				// construction or reInit.
				bitmapIndex = 2;
			}
			tmpPassedTime = 0;
		}
	}
	
	public void reInit() {
		bitmapIndex = 0;
	}
}
