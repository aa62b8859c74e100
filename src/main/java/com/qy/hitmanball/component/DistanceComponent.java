/*
 * Draws a progress bar: a background, a fill cropped to the distance's share of the max−min range,
 * and a marker at the fill's end. Callers set distance, max and min; draw also raises max whenever
 * distance exceeds it.
 */
package com.qy.hitmanball.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.qy.hitmanball.camera.Camera;
import com.qy.hitmanball.egame.R;
import com.qy.hitmanball.util.BR;

public class DistanceComponent extends Component {

	/**
	 * bitmap1 is drawn at the origin, bitmap2 is the cropped fill and bitmap3 is the marker.
	 */
	private BR bitmap1, bitmap2, bitmap3;
	private int max;
	private int min;
	private int distance;
	
	public DistanceComponent(Context context) {
		super(context);
		this.bitmap1 = new BR(context.getResources(), R.drawable.distance_1);
		this.bitmap2 = new BR(context.getResources(), R.drawable.distance_2);
		this.bitmap3 = new BR(context.getResources(), R.drawable.distance_3);
	}

	@Override
	public void draw(Camera camera, Canvas c) {
		c.drawBitmap(bitmap1.get(), 0, 0, null);
		// Only the left part of the fill is kept. With a 400 px fill image, min 0, max 1000 and
		// distance 250, the width is 250*400/1000 = 100 px, drawn from x 82 to 182.
		c.drawBitmap(bitmap2.get(), 
				new Rect(0, 0, (int)((float)(distance*bitmap2.get().getWidth())/(max-min)), bitmap2.get().getHeight()), 
				new Rect(82, 18, (int)(82+(float)(distance*bitmap2.get().getWidth())/(max-min)), bitmap2.get().getHeight()+18), 
				null);
		// max grows to the largest distance seen. The marker sits at the fill's end, 60+fill width.
		if(distance > max)max = distance;
		// The marker uses max after the update above, while the fill used the earlier max.
		c.drawBitmap(bitmap3.get(), (int)((float)(distance*bitmap2.get().getWidth())/(max-min))+60, 10, null);
	}

	/**
	 * A fixed 666x69 size is reported, independent of the bitmaps.
	 */
	@Override
	public int getPhysicalWidth() {
		return 666;
	}
	@Override
	public int getPhysicalHeight() {
		return 69;
	}
	
	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public int getMax() {
		return max;
	}

	public void setMax(int max) {
		this.max = max;
	}

	public int getMin() {
		return min;
	}

	public void setMin(int min) {
		this.min = min;
	}
}
