/*
 * Draws a fixed 226x120 monument background with a distance number laid over it. setDistance
 * passes the value to an embedded Number and sizes it at 14 pixels per digit. draw then shifts the
 * number to (50, 50) and scales it from its natural size to that width and a 20-pixel height.
 */
package com.qy.hitmanball.spirit.monument;

import android.content.Context;
import android.graphics.Canvas;

import com.qy.hitmanball.camera.Camera;
import com.qy.hitmanball.egame.R;
import com.qy.hitmanball.spirit.Spirit;
import com.qy.hitmanball.util.BR;

public class Monument extends Spirit {

	private BR bgBitmap;
	private Number number;

	public Monument(Context context) {
		super(context);
		anchorX = 0;
		anchorY = 0;
		bgBitmap = new BR(context.getResources(), R.drawable.game_monument);
		number = new Number(context);
		number.setX(50);
		number.setY(50);
		number.setHeight(20);
	}

	@Override
	public int getPhysicalWidth() {

		return 226;
	}

	@Override
	public int getPhysicalHeight() {
		return 120;
	}

	@Override
	public void draw(Camera camera, Canvas canvas) {
		// setDistance must run before the first draw, because the Number has no digits until its
		// value is set.
		canvas.drawBitmap(bgBitmap.get(), -getPhysicalWidth() * anchorX,
				-getPhysicalHeight() * anchorY, null);
		canvas.save();
		canvas.translate(number.getX(), number.getY());
		canvas.scale(((float) number.getWidth()) / number.getPhysicalWidth(),
				((float) number.getHeight()) / number.getPhysicalHeight());
		number.draw(camera, canvas);
		canvas.restore();
	}

	public void setDistance(int distance) {
		number.setValue(distance);
		// For 1234 the width is 4 * 14 = 56, which equals the Number's natural width, so draw
		// scales it by 1.
		number.setWidth(String.valueOf(distance).length() * 14);
	}

}
