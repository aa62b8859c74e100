/*
 * Renders a non-negative integer as a row of digit images cut from one strip, with each digit cell
 * 14 pixels wide and 20 high. setValue splits the value into digits, and both draw and
 * getPhysicalWidth read those digits, so setValue must be called before either.
 */
package com.qy.hitmanball.spirit.monument;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.qy.hitmanball.camera.Camera;
import com.qy.hitmanball.component.Component;
import com.qy.hitmanball.egame.R;
import com.qy.hitmanball.util.BR;

public class Number extends Component {

	private int[] numbers;
	private BR bitmap;
	private int value;
	private final int numberCell = 14;

	public Number(Context context) {
		super(context);
		bitmap = new BR(context.getResources(), R.drawable.numbers3);
		
	}

	@Override
	public void draw(Camera camera, Canvas canvas) {
		for (int i = 0; i < numbers.length; i++) {
			// Digit d is cut from columns d*14 to d*14+14 of the strip; digit 7 uses columns 98 to
			// 112 and is drawn in slot i.
			Rect src = new Rect(numbers[i] * numberCell, 0, numbers[i]
					* numberCell + numberCell, getPhysicalHeight());
			Rect dst = new Rect(i * numberCell, 0, i * numberCell + numberCell,
					getPhysicalHeight());
			canvas.drawBitmap(bitmap.get(), src, dst, null);
		}
	}

	@Override
	public int getPhysicalWidth() {

		return numbers.length * numberCell;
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
		String strValue = String.valueOf(value);
		char[] charsValue = strValue.toCharArray();
		numbers = new int[charsValue.length];
		for (int i = 0; i < charsValue.length; i++) {
			// A minus sign cannot be parsed as a digit, so a negative value makes parseInt throw.
			numbers[i] = Integer.parseInt(String.valueOf(charsValue[i]));
		}
	}

}
