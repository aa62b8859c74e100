/*
 * Plays a two-frame hit effect that stays hidden until hit() is called. hit() rewinds to the first
 * frame and shows it, and each later update advances one frame. Once the last frame is reached,
 * the next update hides the sprite and recycles both frame resources through BitmapFactoryNoScale.
 */
package com.qy.hitmanball.spirit.peasant;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.qy.hitmanball.animation.Animation;
import com.qy.hitmanball.camera.Camera;
import com.qy.hitmanball.egame.R;
import com.qy.hitmanball.spirit.Spirit;
import com.qy.hitmanball.util.BR;
import com.qy.hitmanball.util.BitmapFactoryNoScale;

public class Hit extends Spirit implements Animation {

	private BR[] bitmaps = new BR[2];
	private int bitmapIndex;
	private boolean live;

	public Hit(Context context) {
		super(context);
		bitmaps[0] = new BR(context.getResources(), R.drawable.hit_1);
		bitmaps[1] = new BR(context.getResources(), R.drawable.hit_2);
		this.visible = false;
	}

	public Bitmap getRenderBitmap() {
		return bitmaps[bitmapIndex].get();
	}

	@Override
	public void update(int passTime) {
		// Frames advance once per update call, not by elapsed time, so passTime is ignored.
		if (live) {
			if (bitmapIndex < bitmaps.length - 1) {
				bitmapIndex++;
			} else {
				this.visible = false;
				BitmapFactoryNoScale.recycle(R.drawable.hit_1);
				BitmapFactoryNoScale.recycle(R.drawable.hit_2);
			}
		}

	}

	public void hit() {
		bitmapIndex = 0;
		this.live = true;
		this.visible = true;
	}

	@Override
	public void draw(Camera camera, Canvas canvas) {
		// Shifting the image left by width*anchorX and up by height*anchorY puts the anchor point
		// at the canvas origin.
		canvas.drawBitmap(getRenderBitmap(), -getPhysicalWidth() * anchorX,
				-getPhysicalHeight() * anchorY, null);
	}

	@Override
	public int getPhysicalWidth() {
		
		return 94;
	}

	@Override
	public int getPhysicalHeight() {
		
		return 108;
	}

}
