/*
 * Plays a looping smoke animation for the slide, cycling eight frames one per update call while
 * both live and gameLive are set. Unlike a one-shot effect it never stops itself; stop() or
 * setLive(false) ends it. The constructor sets the anchor near the bottom-right of a fixed 285x157
 * box, and draw places that point at the canvas origin. init() and reInit() both rewind to the
 * first frame without touching live.
 */
package com.qy.hitmanball.spirit.manball;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.qy.hitmanball.animation.Animation;
import com.qy.hitmanball.animation.GameLive;
import com.qy.hitmanball.camera.Camera;
import com.qy.hitmanball.egame.R;
import com.qy.hitmanball.spirit.Spirit;
import com.qy.hitmanball.util.BR;

/**地面滚动时的烟气
 */
public class ScrollSmoke extends Spirit implements Animation , GameLive{
	
	/**
	 * Cleared by gamePause and set by gameResume, this holds the current frame while paused.
	 */
	private boolean gameLive = true;
	

	@Override
	public void gamePause() {
		gameLive = false;
	}

	@Override
	public void gameResume() {
		gameLive = true;
	}

	
	/**
	 * Starts false, so the loop runs only after start() or setLive(true).
	 */
	private boolean live;

	private BR bitmap1;
	private BR bitmap2;
	private BR bitmap3;
	private BR bitmap4;
	private BR bitmap5;
	private BR bitmap6;
	private BR bitmap7;
	private BR bitmap8;
	private BR[] bitmaps;
	private int index = 0;


	public ScrollSmoke(Context context) {
		super(context);
		
		bitmap1 = new BR(context.getResources(), R.drawable.scrollsmoke1);
		bitmap2 = new BR(context.getResources(), R.drawable.scrollsmoke2);
		bitmap3 = new BR(context.getResources(), R.drawable.scrollsmoke3);
		bitmap4 = new BR(context.getResources(), R.drawable.scrollsmoke4);
		bitmap5 = new BR(context.getResources(), R.drawable.scrollsmoke5);
		bitmap6 = new BR(context.getResources(), R.drawable.scrollsmoke6);
		bitmap7 = new BR(context.getResources(), R.drawable.scrollsmoke7);
		bitmap8 = new BR(context.getResources(), R.drawable.scrollsmoke8);
		//按顺序存放动画帧
		bitmaps = new BR[]{
				bitmap1,
				bitmap2,
				bitmap3,
				bitmap4,
				bitmap5,
				bitmap6,
				bitmap7,
				bitmap8,
		};
		
		// These fractions put the anchor at about (250, 125) within the 285x157 frame, since
		// 0.877193*285 is about 250 and 0.79617834*157 is about 125.
		this.anchorX = 0.877193F;
		this.anchorY = 0.79617834F;
	}
	
	@Override
	public void update(int passTime) {
		if(gameLive) {
			if (live) {
				// Wraps around, so after index 7 comes 0 and the loop continues until live is
				// cleared.
				index = (index + 1) % bitmaps.length;
			}
		}
	}

	public Rect getRenderRect() {
		return null;
	}

	public Bitmap getRenderBitmap() {
		return bitmaps[index].get();
	}
	
	/**
	 * Same effect as init(); either one can rewind the loop before a restart.
	 */
	public void reInit() {
		index = 0;
	}

	@Override
	public void draw(Camera camera, Canvas canvas) {
		// Draws the frame so that the anchor point computed in the constructor lands at the
		// origin.
		canvas.drawBitmap(getRenderBitmap(), -this.getPhysicalWidth() * anchorX, -this.getPhysicalHeight() * anchorY, null);
	}

	@Override
	public int getPhysicalWidth() {
		return 285;
	}

	@Override
	public int getPhysicalHeight() {
		return 157;
	}

	public void init() {
		index = 0;
	}

	public void start() {
		this.live = true;
	}

	public void stop() {
		this.live = false;
	}


	public boolean isLive() {
		return live;
	}


	public void setLive(boolean live) {
		this.live = live;
	}

}
