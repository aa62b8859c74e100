/*
 * Moves the camera right one 800-wide screen at a time and checks what ForceEffectiveFactory
 * makes. It makes nothing at a fresh start or 100 short of each step, and exactly one obstacle at
 * each step. That obstacle is sized to its physical size and within the camera's range. Moving
 * (HaveSpeed) ones lie left of x - 400; still ones lie right of x + 400, with y equal to height
 * times anchorY. Over sixty screens both kinds must appear.
 */
package com.qy.hitmanball.spirit.forceeffective;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.qy.hitmanball.camera.Camera;
import com.qy.hitmanball.cfg.CFG;
import com.qy.hitmanball.spirit.manball.ManBall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ForceEffectiveFactoryTest {

	@Test
	public void aboutOneObstacleAScreenJustOutsideTheView() {
		// The screen size is static CFG state, so it is set before the ball and camera are built.
		CFG.SCREEN_WIDTH = 800;
		CFG.SCREEN_HEIGHT = 480;
		Context context = RuntimeEnvironment.getApplication();
		ManBall ball = new ManBall(context);
		ball.setY(100);
		Camera camera = new Camera();
		camera.setY(240);
		// A camera behind every earlier spawn (static state) starts the count afresh.
		camera.setX(Integer.MIN_VALUE / 2);
		assertNull(ForceEffectiveFactory.create(camera, ball, context));
		int moving = 0;
		int still = 0;
		// Sixty steps from 2000, each the 800 screen width: x = 2000, 2800, 3600, and so on.
		for (int x = 2000; x < 2000 + 800 * 60; x += 800) {
			if (x > 2000) {
				// A point 100 short of the next screen must yield null, so spawning happens once
				// per screen and not on every call.
				camera.setX(x - 100);
				assertNull(ForceEffectiveFactory.create(camera, ball, context));
			}
			camera.setX(x);
			ForceEffective made = ForceEffectiveFactory.create(camera, ball, context);
			assertNotNull(made);
			String name = made.getClass().getSimpleName();
			assertEquals(name, made.getPhysicalWidth(), made.getWidth());
			assertEquals(name, made.getPhysicalHeight(), made.getHeight());
			assertFalse(name, camera.tooFar((int) made.getX(), (int) made.getY()));
			if (made instanceof HaveSpeed) {
				moving++;
				assertTrue(name, made.getX() < x - 400);
			} else {
				still++;
				assertTrue(name, made.getX() > x + 400);
				assertEquals(name, made.getHeight() * made.getAnchorY(), made.getY(), 0f);
			}
		}
		assertTrue(moving > 0 && still > 0);
	}
}
