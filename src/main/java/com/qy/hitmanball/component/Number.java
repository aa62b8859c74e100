/*
 * Draws an integer as a row of digit images cut from a horizontal strip, with one 22 px cell per
 * digit. setValue splits the value into digits, which draw and getPhysicalWidth read, so it must
 * be called before either. setType switches between two digit strips.
 */
package com.qy.hitmanball.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.qy.hitmanball.camera.Camera;
import com.qy.hitmanball.egame.R;
import com.qy.hitmanball.util.BR;

public class Number extends Component{

	// 数字单元
	private final int numberCell = 22;
	private BR bitmap;
	private int value;
	
	private int[] numbers;
	
	
	public Number(Context context) {
		super(context);
		this.bitmap = new BR(context.getResources(), R.drawable.numbers1);
	}

	@Override
	public void draw(Camera camera, Canvas canvas) {
 		for (int i = 0; i < this.numbers.length; i ++) {
			// Digit d is cut from x = d*22 in the strip and placed in slot i; for 305, the 0 comes
			// from x 0..22 and lands at x 22..44.
			Rect src = new Rect(this.numbers[i] * this.numberCell, 0, this.numbers[i] * this.numberCell + this.numberCell, this.getPhysicalHeight());
			Rect dst = new Rect(i * this.numberCell, 0, i * this.numberCell + this.numberCell, this.getPhysicalHeight());
			canvas.drawBitmap(bitmap.get(), src, dst, null);
		}
	}

	@Override
	public int getPhysicalWidth() {
		// Three digits give 66 px.
		return this.numbers.length * this.numberCell;
	}

	@Override
	public int getPhysicalHeight() {
		return 20;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
		// Each character of the decimal string becomes one digit index, e.g. 305 gives [3, 0, 5].
		String strValue = String.valueOf(value);
		char[] charsValue = strValue.toCharArray();
		this.numbers = new int[charsValue.length];
		for (int i = 0; i < charsValue.length; i++) {
			this.numbers[i] = Integer.parseInt(String.valueOf(charsValue[i]));
		}
	}

	public void setType(int type) {
		// Type 0 picks numbers1; any other value picks numbers2.
		this.bitmap = new BR(this.context.getResources(), type==0?R.drawable.numbers1:R.drawable.numbers2);
	}

}
