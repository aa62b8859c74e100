/*
 * Plays a one-shot smoke animation for a ground hit by stepping through ten frames, one per update
 * call while both live and gameLive are set, and clearing live itself after the last frame. init()
 * rewinds to the first frame and start() lets frames advance, so a replay needs both calls. update
 * ignores passTime, so the frame rate follows how often update is called. draw places the current
 * frame so the anchor point of a fixed 221x152 box sits at the canvas origin.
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

/**碰撞地面时的烟气
 */
public class CollideGroundSmoke extends Spirit implements Animation,
		GameLive {
	
	/**
	 * Cleared by gamePause and set by gameResume, this freezes the current frame without ending
	 * the animation.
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
	 * Starts false, so nothing advances until start() is called.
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
	private BR bitmap9;
	private BR bitmap10;
	private BR[] bitmaps;
	/**
	 * Index into bitmaps of the frame drawn now, from 0 to 9.
	 */
	private int index = 0;


	public CollideGroundSmoke(Context context) {
		super(context);
		
		bitmap1 = new BR(context.getResources(), R.drawable.smoke1);
		bitmap2 = new BR(context.getResources(), R.drawable.smoke2);
		bitmap3 = new BR(context.getResources(), R.drawable.smoke3);
		bitmap4 = new BR(context.getResources(), R.drawable.smoke4);
		bitmap5 = new BR(context.getResources(), R.drawable.smoke5);
		bitmap6 = new BR(context.getResources(), R.drawable.smoke6);
		bitmap7 = new BR(context.getResources(), R.drawable.smoke7);
		bitmap8 = new BR(context.getResources(), R.drawable.smoke8);
		bitmap9 = new BR(context.getResources(), R.drawable.smoke9);
		bitmap10 = new BR(context.getResources(), R.drawable.smoke10);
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
				bitmap9,
				bitmap10,
		};
	}
	
	@Override
	public void update(int passTime) {
		if(gameLive) {
			if (live) {
				// The last index does not wrap: once index is 9, the next call clears live
				// instead, and index stays at 9 until init().
				if (index < bitmaps.length - 1) {
					index++;
				} else {
					live = false;
				}
			}
		}
	}

	public Rect getRenderRect() {
		return null;
	}

	public Bitmap getRenderBitmap() {
		return bitmaps[index].get();
	}

	@Override
	public void draw(Camera camera, Canvas canvas) {
		// Offsets by the anchor fractions; for example anchorX 0.5 starts the bitmap 110.5 left of
		// the origin.
		canvas.drawBitmap(getRenderBitmap(), -this.getPhysicalWidth()
				* anchorX, -getPhysicalHeight() * anchorY, null);
	}

	@Override
	public int getPhysicalWidth() {
		return 221;
	}

	@Override
	public int getPhysicalHeight() {
		return 152;
	}

	/**
	 * Only rewinds the frame; live is left as it is.
	 */
	public void init() {
		index = 0;
	}

	public void start() {
		this.live = true;
	}

	public void stop() {
		this.live = false;
	}


}
