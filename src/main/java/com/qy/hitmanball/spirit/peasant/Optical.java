/*
 * Shows a single flash image for a set time. flash(time) makes it visible and starts a countdown.
 * Each update subtracts the elapsed time, and once the remainder falls below zero it hides the
 * sprite and recycles its image resource.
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

public class Optical extends Spirit implements Animation {

	private BR bitmap;
	private int surplusTime;
	private boolean live;

	public Optical(Context context) {
		super(context);
		bitmap = new BR(context.getResources(), R.drawable.optical);
		this.visible = false;
	}

	public Bitmap getRenderBitmap() {
		return bitmap.get();
	}

	@Override
	public void update(int passTime) {
		if (live) {
			surplusTime -= passTime;
			// The test is strictly below zero: flash(300) with 16 ms updates still shows after 18
			// updates (12 left) and hides on the 19th (-4).
			if (surplusTime < 0) {
				live = false;
				this.visible = false;
				BitmapFactoryNoScale.recycle(R.drawable.optical);
			}
		}

	}

	public void flash(int time) {
		surplusTime = time;
		live = true;
		this.visible = true;
	}

	@Override
	public void draw(Camera camera, Canvas canvas) {
		canvas.drawBitmap(getRenderBitmap(), -getPhysicalWidth() * anchorX,
				-getPhysicalHeight() * anchorY, null);
	}

	@Override
	public int getPhysicalWidth() {

		return 222;
	}

	@Override
	public int getPhysicalHeight() {
		return 191;
	}

}
