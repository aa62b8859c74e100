/*
 * Runs a Mover with each of four move formulas over a 1x1 component. It checks that x, y, width
 * and height land exactly on the end values once the duration has passed, and stay there on a
 * further update. It also checks they return to the start values after reInit, twice per formula,
 * so a reused mover behaves the same.
 */
package com.qy.hitmanball.mover;

import static org.junit.Assert.assertEquals;

import android.graphics.Canvas;

import com.qy.hitmanball.camera.Camera;
import com.qy.hitmanball.component.Component;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MoverTest {

	/**
	 * Folds all four values into one string, so a failure shows the whole frame at once, labelled
	 * with the formula name.
	 */
	private static void assertAt(String name, Component c, int x, int y, int width, int height) {
		assertEquals(name, x + "," + y + " " + width + "x" + height,
				c.getX() + "," + c.getY() + " " + c.getWidth() + "x" + c.getHeight());
	}

	@Test
	public void endsExactlyAtTheEndValuesAndReInitGoesBack() {
		MoveFormula[] formulas = { new SimpleMoveFormula(), new QuickenMoveFormula(), new StampMoveFormula(),
				new LoopMoveFormula() };
		for (MoveFormula formula : formulas) {
			String name = formula.getClass().getSimpleName();
			Component c = new Component(RuntimeEnvironment.getApplication()) {
				@Override
				public int getPhysicalWidth() {
					return 1;
				}

				@Override
				public int getPhysicalHeight() {
					return 1;
				}

				@Override
				public void draw(Camera camera, Canvas canvas) {
				}
			};
			// Read against the assertions, the arguments are start/end pairs: x 10 to 113, y 20 to
			// -7, width 30 to 61, height 40 to 83, then 500 ms.
			Mover mover = new Mover(10, 113, 20, -7, 30, 61, 40, 83, 500, c, formula);
			for (int round = 0; round < 2; round++) {
				// 4 x 130 ms overshoots the 500 ms; the time past it changes nothing.
				for (int i = 0; i < 4; i++) {
					mover.update(130);
				}
				assertAt(name, c, 113, -7, 61, 83);
				mover.update(130);
				assertAt(name, c, 113, -7, 61, 83);
				mover.reInit();
				assertAt(name, c, 10, 20, 30, 40);
			}
		}
	}
}
