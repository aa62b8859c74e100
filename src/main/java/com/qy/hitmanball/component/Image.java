/*
 * A component that draws one bitmap at its origin; the physical size is the bitmap's, so width and
 * height scale it.
 */
package com.qy.hitmanball.component;

import android.content.Context;
import android.graphics.Canvas;

import com.qy.hitmanball.camera.Camera;
import com.qy.hitmanball.util.AntiAliasPaint;
import com.qy.hitmanball.util.BR;

/**
 * 显示一张图片，物理大小为图片大小
 */
public class Image extends Component {

	protected BR bitmap;

	public Image(Context context) {
		super(context);
	}

	public void setBitmapResourceId(int bitmapResourceId) {
		// This must run before any size query or draw, because those read the bitmap.
		bitmap = new BR(context.getResources(), bitmapResourceId);
	}

	@Override
	public int getPhysicalWidth() {
		return bitmap.get().getWidth();
	}

	@Override
	public int getPhysicalHeight() {
		return bitmap.get().getHeight();
	}

	@Override
	public void draw(Camera camera, Canvas canvas) {
		canvas.drawBitmap(bitmap.get(), 0, 0, AntiAliasPaint.getPaint());
	}
}
