/*
 * Scenery cloud painted from one image shared by all instances; the static initBitmaps must be
 * called before any draw.
 */
package com.qy.hitmanball.spirit.cloud;

import android.content.Context;
import android.graphics.Canvas;

import com.qy.hitmanball.camera.Camera;
import com.qy.hitmanball.egame.R;
import com.qy.hitmanball.spirit.Spirit;
import com.qy.hitmanball.util.BR;

public class CloudBig2 extends Spirit 
{
	private static BR		bitmap;
	
	public CloudBig2(Context context) {
		super(context);
	}
	
	@Override
	public int getPhysicalWidth() {
		return 149;
	}

	@Override
	public int getPhysicalHeight() {
		return 55;
	}
	
	public static void initBitmaps(Context context) {
		bitmap = new BR(context.getResources(),R.drawable.cloud_big2);
	}

	@Override
	public void draw(Camera camera, Canvas canvas) {
		// Anchors offset the image from the canvas origin: anchorY 0.5 puts the top edge at -27.5,
		// half of 55. Camera is unused.
		canvas.drawBitmap(bitmap.get(),-getPhysicalWidth()*anchorX,-getPhysicalHeight()*anchorY,null);
	}

}
