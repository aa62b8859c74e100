/*
 * Checks in what order a Container offers a touch. Visible children go first, the last added
 * first, each with the point in its own scaled coordinates. The container's own listener is asked
 * last. Each listener adds one line to log and answers false only when its name is in decline, so
 * one test adds names step by step and reads the log to see how far the touch went.
 */
package com.qy.hitmanball.component.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Canvas;

import com.qy.hitmanball.camera.Camera;
import com.qy.hitmanball.component.Component;
import com.qy.hitmanball.touch.TouchEvent;
import com.qy.hitmanball.touch.TouchListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ContainerTest {
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Lines give the name, the point received and the action, as in "top 25,10 a2".
	 */
	private final List<String> log = new ArrayList<String>();
	/** Names whose listener answers false. */
	private final Set<String> decline = new HashSet<String>();

	private TouchListener listener(final String name) {
		return new TouchListener() {
			@Override
			public boolean onTouch(TouchEvent e) {
				log.add(name + " " + e.getX() + "," + e.getY() + " a" + e.getAction());
				return !decline.contains(name);
			}
		};
	}

	/**
	 * The drawn width and height can differ from the physical size, which lets a test scale a
	 * child.
	 */
	private Component child(String name, int x, int y, int width, int height, final int physicalWidth,
			final int physicalHeight) {
		Component child = new Component(context) {
			@Override
			public int getPhysicalWidth() {
				return physicalWidth;
			}

			@Override
			public int getPhysicalHeight() {
				return physicalHeight;
			}

			@Override
			public void draw(Camera camera, Canvas canvas) {
			}
		};
		child.setX(x);
		child.setY(y);
		child.setWidth(width);
		child.setHeight(height);
		child.setOnTouchListener(listener(name));
		return child;
	}

	/**
	 * Clears the log so that it holds only this touch's calls.
	 */
	private boolean touch(Container box, int x, int y) {
		log.clear();
		TouchEvent e = new TouchEvent();
		e.setX(x);
		e.setY(y);
		e.setAction(2);
		return box.touch(e);
	}

	@Test
	public void topMostVisibleChildFirstInItsOwnCoordinatesThenTheContainer() {
		Container box = new MainContainer(context);
		box.setOnTouchListener(listener("box"));
		box.addComponent(child("under", 0, 0, 400, 400, 400, 400));
		// Drawn at twice its physical size.
		box.addComponent(child("top", 100, 100, 200, 100, 100, 50));
		Component hidden = child("hidden", 0, 0, 800, 480, 800, 480);
		hidden.setVisible(false);
		box.addComponent(hidden);

		// The hidden child, added last, covers the point, but it is skipped because it is
		// invisible.
		assertTrue(touch(box, 150, 120));
		assertEquals(Arrays.asList("top 25,10 a2"), log);

		decline.add("top");
		assertTrue(touch(box, 150, 120));
		// Once top declines, under gets the same point unscaled, because its drawn and physical
		// sizes are equal.
		assertEquals(Arrays.asList("top 25,10 a2", "under 150,120 a2"), log);

		decline.add("under");
		assertTrue(touch(box, 150, 120));
		assertEquals(Arrays.asList("top 25,10 a2", "under 150,120 a2", "box 150,120 a2"), log);

		// Only the hidden child lies under this point.
		decline.add("box");
		// (500, 420) lies outside under and top, and the only child there is hidden. Only the
		// box's own listener is asked, and its false becomes the result.
		assertFalse(touch(box, 500, 420));
		assertEquals(Arrays.asList("box 500,420 a2"), log);
	}
}
