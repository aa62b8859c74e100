/*
 * Checks how Camera follows a sprite and when a point counts as too far, using a minimal Spirit
 * that only reports a 10 by 10 size. The followed sprite is moved after autoFollow, and the
 * camera's x and y are read directly.
 */
package com.qy.hitmanball.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;

import com.qy.hitmanball.cfg.CFG;
import com.qy.hitmanball.spirit.Spirit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CameraTest {

	@Test
	public void followsXAlwaysAndYOnlyAboveTheSetY() {
		Camera camera = new Camera();
		camera.setX(0);
		camera.setY(240);
		Spirit ball = new Spirit(RuntimeEnvironment.getApplication()) {
			@Override
			public int getPhysicalWidth() {
				return 10;
			}

			@Override
			public int getPhysicalHeight() {
				return 10;
			}

			@Override
			public void draw(Camera camera, Canvas canvas) {
			}
		};
		ball.setX(5000);
		ball.setY(100);
		// The ball is moved after autoFollow without a second call, and the camera still reports
		// the new x.
		camera.autoFollow(ball);
		assertEquals(5000, camera.getX());
		// A ball at y 100, below the camera's 240, leaves y alone. At 900 the camera moves up to
		// the ball.
		assertEquals(240, camera.getY());
		ball.setX(7000);
		ball.setY(900);
		assertEquals(7000, camera.getX());
		assertEquals(900, camera.getY());
	}

	@Test
	public void tooFarIsMoreThanTwoScreensOnEitherAxis() {
		// tooFar reads these static screen sizes, so they are set first.
		CFG.SCREEN_WIDTH = 800;
		CFG.SCREEN_HEIGHT = 480;
		Camera camera = new Camera();
		camera.setX(1000);
		camera.setY(240);
		// The limit is two screens from the camera: x 1000 ± 1600 gives 2600 and -600, and y 240 ±
		// 960 gives 1200 and -720. Values at the limit do not count as too far.
		assertFalse(camera.tooFar(2600, 240));
		assertTrue(camera.tooFar(2601, 240));
		assertTrue(camera.tooFar(-601, 240));
		assertFalse(camera.tooFar(1000, 1200));
		assertTrue(camera.tooFar(1000, 1201));
		assertTrue(camera.tooFar(1000, -721));
		// The distance is divided by the scale.
		camera.setScale(2f);
		// At scale 2 the x limit doubles to 3200, reaching 4200.
		assertFalse(camera.tooFar(4200, 240));
		assertTrue(camera.tooFar(4201, 240));
	}
}
