/*
 * Plays a one-shot explosion that drifts sideways. initBitmaps loads eleven frames shared by every
 * bomb, and start rewinds to the first frame and sets live. Each update while live advances one
 * frame and moves x by speed until the last frame has been shown. The bomb then removes itself
 * from the scene given to setScene, and draw paints the current frame around the anchor.
 * initBitmaps must run before update or draw, and setScene before the animation ends.
 */
package com.qy.hitmanball.spirit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.qy.hitmanball.animation.Animation;
import com.qy.hitmanball.camera.Camera;
import com.qy.hitmanball.egame.R;
import com.qy.hitmanball.scene.Scene;
import com.qy.hitmanball.util.BR;

public class Bomb extends Spirit implements Animation,AutoRelease{
	private static BR		bitmap1;
	private static BR		bitmap2;
	private static BR		bitmap3;
	private static BR		bitmap4;
	private static BR		bitmap5;
	private static BR		bitmap6;
	private static BR		bitmap7;
	private static BR		bitmap8;
	private static BR		bitmap9;
	private static BR		bitmap10;
	private static BR		bitmap11;
	/**
	 * Frames in play order; index points into this shared array.
	 */
	private static BR[] bitmaps;
	private int index = 0;
	private boolean				live;
	private Scene scene;
	private int speed;
	
	
	public static void initBitmaps(Context context){
		bitmap1 = new BR(context.getResources(),R.drawable.bomb_01);
		bitmap2 = new BR(context.getResources(),R.drawable.bomb_02);
		bitmap3 = new BR(context.getResources(),R.drawable.bomb_03);
		bitmap4 = new BR(context.getResources(),R.drawable.bomb_04);
		bitmap5 = new BR(context.getResources(),R.drawable.bomb_05);
		bitmap6 = new BR(context.getResources(),R.drawable.bomb_06);
		bitmap7 = new BR(context.getResources(),R.drawable.bomb_07);
		bitmap8 = new BR(context.getResources(),R.drawable.bomb_08);
		bitmap9 = new BR(context.getResources(),R.drawable.bomb_09);
		bitmap10 = new BR(context.getResources(),R.drawable.bomb_10);
		bitmap11 = new BR(context.getResources(),R.drawable.bomb_11);
		
		bitmaps = new BR[]{bitmap1,bitmap2,bitmap3,bitmap4,bitmap5,bitmap6,
				bitmap7,bitmap8,bitmap9,bitmap10,bitmap11};
		
	}
	
	public Bomb(Context context) {
		super(context);
		
	}

	@Override
	public void update(int passTime) {
		if(live){
			///播放一次动画然后移除此对象
			if(index >= bitmaps.length-1){
				live = false;
				scene.removeSpirit(this);
			}else{
				index = (index+1)%bitmaps.length;
			}
			// Runs on the removing update too; speed 300 with passTime 20 gives an offset of 6.0.
			x += speed*passTime/1000.0F;
		}
	}

	public Rect getRenderRect() {
		return null;
	}

	public Bitmap getRenderBitmap() {
		return bitmaps[index].get();
	}

	public void start() {
		index = 0;
		live = true;
		
	}

	public boolean isLive() {
		return live;
	}

	public void setLive(boolean live) {
		this.live = live;
	}

	@Override
	public void setScene(Scene scene) {
		this.scene = scene;
		
	}

	@Override
	public void draw(Camera camera, Canvas canvas) {
		canvas.drawBitmap(getRenderBitmap(), -getPhysicalWidth()*anchorX, -getPhysicalHeight()*anchorY, null);
		
	}

	@Override
	public int getPhysicalWidth() {
		return 168;
	}

	@Override
	public int getPhysicalHeight() {
		return 133;
	}

	public int getSpeed() {
		return speed;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}

	

}
