/*
 * Root of the pause overlay: it darkens the whole logical screen, draws its children on top and
 * claims every touch.
 */
package com.qy.hitmanball.component.container;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.qy.hitmanball.camera.Camera;
import com.qy.hitmanball.touch.TouchEvent;

/**
 * 暂停时的遮罩：800x480，半透明黑色盖住游戏，上面放按钮，吞掉所有触摸
 */
public class AlphaContainer extends MainContainer {

	private Paint bgPaint = new Paint();

	public AlphaContainer(Context context) {
		super(context);
		bgPaint.setColor(Color.BLACK);
		// An alpha of 100 out of 255 leaves the game visible through the mask.
		bgPaint.setAlpha(100);
	}

	@Override
	public void draw(Camera camera, Canvas canvas) {
		canvas.drawRect(0, 0, 800, 480, bgPaint);
		super.draw(camera, canvas);
	}

	@Override
	public boolean touch(TouchEvent touchEvent) {
		super.touch(touchEvent);
		// 不让触摸漏到下面的投掷操作
		return true;
	}
}
