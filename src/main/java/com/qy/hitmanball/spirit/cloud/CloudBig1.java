/*
 * Scenery cloud that draw paints from one image shared by every instance, so the static
 * initBitmaps must run before the first draw.
 */
package com.qy.hitmanball.spirit.cloud;

import android.content.Context;
import android.graphics.Canvas;

import com.qy.hitmanball.camera.Camera;
import com.qy.hitmanball.egame.R;
import com.qy.hitmanball.spirit.Spirit;
import com.qy.hitmanball.util.BR;

public class CloudBig1 extends Spirit 
{
	private static BR		bitmap;
	
	public CloudBig1(Context context) {
		super(context);
	}
	
	@Override
	public int getPhysicalWidth() {
		return 168;
	}

	@Override
	public int getPhysicalHeight() {
		return 88;
	}
	
	public static void initBitmaps(Context context) {
		bitmap = new BR(context.getResources(),R.drawable.cloud_big1);
	}

	@Override
	public void draw(Camera camera, Canvas canvas) {
		// Camera is unused; with anchorX 0.5 the left edge lands at -84, half of 168.
		canvas.drawBitmap(bitmap.get(),-getPhysicalWidth()*anchorX,-getPhysicalHeight()*anchorY,null);
	}

}
