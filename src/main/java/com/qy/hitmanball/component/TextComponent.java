/*
 * Draws text wrapped to the component's width, top to bottom, in one paint.
 */
package com.qy.hitmanball.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.qy.hitmanball.camera.Camera;

/**
 * 文字：按宽度逐字折行（中文没有空格），行距为一个字号，从顶部开始。不缩放。
 */
public class TextComponent extends Component {

	private String text = "";
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public TextComponent(Context context) {
		super(context);
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setTextSize(float textSize) {
		paint.setTextSize(textSize);
	}

	public void setColor(int color) {
		paint.setColor(color);
	}

	@Override
	public int getPhysicalWidth() {
		// The physical size equals the logical box, so the parent's scale is 1 and the text is
		// never stretched.
		return width;
	}

	@Override
	public int getPhysicalHeight() {
		return height;
	}

	@Override
	public void draw(Camera camera, Canvas canvas) {
		// 取一次引用：主线程可能同时调用 setText
		String text = this.text;
		// The first baseline sits one text size below the top, which keeps the first line's glyphs
		// inside the box.
		float lineY = paint.getTextSize();
		int start = 0;
		while (start < text.length()) {
			// 至少放一个字，避免宽度不够时死循环
			int count = Math.max(1, paint.breakText(text, start, text.length(), true, width, null));
			canvas.drawText(text, start, start + count, 0, lineY, paint);
			start += count;
			lineY += paint.getTextSize();
		}
	}
}
