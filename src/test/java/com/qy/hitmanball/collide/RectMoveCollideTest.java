package com.qy.hitmanball.collide;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rects are y-up as the callers make them: top > bottom. */
@RunWith(RobolectricTestRunner.class)
public class RectMoveCollideTest {

	@Test
	public void aStepThroughBCollidesOneThatStopsShortDoesNot() {
		RectMoveCollide collide = new RectMoveCollide();
		Rect b = new Rect(100, 10, 110, 0);
		Rect high = new Rect(0, 110, 10, 100);
		// Both ends clear of b, b lies between them (the first a half above b).
		assertTrue(collide.checkCollide(new Rect(0, 15, 10, 5), 200, 0, b));
		assertTrue(collide.checkCollide(new Rect(200, 10, 210, 0), -200, 0, b));
		assertTrue(collide.checkCollide(new Rect(0, 10, 10, 0), 0, 200, high));
		assertFalse(collide.checkCollide(new Rect(0, 10, 10, 0), 50, 0, b));
		assertFalse(collide.checkCollide(new Rect(0, 10, 10, 0), 0, 50, high));
		// Across b's x only after it has risen past b's y: no time at which both overlap.
		assertFalse(collide.checkCollide(new Rect(0, 10, 10, 0), 200, 200, b));
	}
}
