/*
 * A fixed 97x22 cloud sprite with no Context of its own, drawn from one bitmap that every instance
 * shares.
 */
package com.qy.hitmanball.spirit.cloud;

import android.content.Context;
import android.graphics.Canvas;

import com.qy.hitmanball.camera.Camera;
import com.qy.hitmanball.egame.R;
import com.qy.hitmanball.spirit.Spirit;
import com.qy.hitmanball.util.BR;

/**
 * 海面上的小云。图片是共用的，第一次画之前要先调 initBitmaps。
 */
public class CloudSmall1 extends Spirit 
{
	private static BR		bitmap;
	
	public CloudSmall1() {
		super(null);
	}
	
	@Override
	public int getPhysicalWidth() {
		return 97;
	}

	@Override
	public int getPhysicalHeight() {
		return 22;
	}
	
	public static void initBitmaps(Context context) {
		bitmap = new BR(context.getResources(),R.drawable.cloud1);
	}

	@Override
	public void draw(Camera camera, Canvas canvas) {
		// Offsets the bitmap by the anchor so the anchor lands on the origin Scene translated to;
		// a null Paint draws without filtering.
		canvas.drawBitmap(bitmap.get(),-getPhysicalWidth()*anchorX,-getPhysicalHeight()*anchorY,null);
	}

}
