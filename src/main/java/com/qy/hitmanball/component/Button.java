/*
 * An image that swaps to its pressed bitmap from down until up, then passes every event to the
 * touch listener as any component does.
 */
package com.qy.hitmanball.component;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.qy.hitmanball.camera.Camera;
import com.qy.hitmanball.touch.TouchEvent;
import com.qy.hitmanball.util.AntiAliasPaint;
import com.qy.hitmanball.util.BR;

/**
 * 按钮：平时的图片决定物理大小，按下到抬起之间显示按下的图片，所有事件都交给监听器
 */
public class Button extends Image {

	private BR touchBitmap;
	private boolean pressed;

	public Button(Context context) {
		super(context);
	}

	public void setNormalBitmapByResourceId(int id) {
		setBitmapResourceId(id);
	}

	public void setTouchBitmapByResourceId(int id) {
		touchBitmap = new BR(context.getResources(), id);
	}

	@Override
	public void draw(Camera camera, Canvas canvas) {
		// touchBitmap has to be set before the first press, because drawing a pressed button reads
		// it.
		canvas.drawBitmap((pressed ? touchBitmap : bitmap).get(), 0, 0, AntiAliasPaint.getPaint());
	}

	@Override
	public boolean touch(TouchEvent touchEvent) {
		if (touchEvent.getAction() == MotionEvent.ACTION_DOWN) {
			pressed = true;
		} else if (touchEvent.getAction() == MotionEvent.ACTION_UP) {
			pressed = false;
		}
		// The pressed flag changes even when no listener handles the event; a move event leaves it
		// as it is.
		return super.touch(touchEvent);
	}
}
