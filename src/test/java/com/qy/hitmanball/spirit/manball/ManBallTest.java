package com.qy.hitmanball.spirit.manball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qy.hitmanball.util.SoundManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The ball's flight, bounces, roll and stop, driven by hand (G = -300 per second squared).
 */
@RunWith(RobolectricTestRunner.class)
public class ManBallTest {
	private ManBall ball;

	@Before
	public void setUp() {
		SoundManager.voice = false;
		// As GameController.replay places it.
		ball = new ManBall(RuntimeEnvironment.getApplication());
		ball.setX(2000);
		ball.setY(100);
		ball.setWidth(67);
		ball.setHeight(107);
		ball.stand();
	}

	/** x = x0 + vx*t, y = y0 + vy*t - 150*t*t, t in seconds summed over the updates. */
	@Test
	public void flightFollowsTheProjectilePath() {
		ball.force(300, 600);
		ball.update(300);
		ball.update(200);
		assertEquals(2150f, ball.getX(), 0.01f);
		assertEquals(362.5f, ball.getY(), 0.01f);
		assertEquals(300f, ball.getForceX(), 0.01f);
		assertEquals(450f, ball.getForceY(), 0.01f);
		ball.update(1000);
		assertEquals(2450f, ball.getX(), 0.01f);
		assertEquals(662.5f, ball.getY(), 0.01f);
		assertEquals(150f, ball.getForceY(), 0.01f);
	}

	@Test
	public void bouncesThenRollsSlowingDownAndStopsOnce() {
		final List<float[]> bounces = new ArrayList<float[]>();
		final List<float[]> rolls = new ArrayList<float[]>();
		final int[] stops = { 0 };
		ball.setCollideGroundListener(new CollideGroundListener() {
			@Override
			public void onCollide() {
				bounces.add(new float[] { ball.getForceX(), ball.getForceY(), ball.getY() });
			}
		});
		ball.setScrollListener(new ScrollListener() {
			@Override
			public void onScroll() {
				rolls.add(new float[] { ball.getX(), ball.getForceX() });
			}
		});
		ball.setMoveStopListener(new ManBall.MoveStopListener() {
			@Override
			public void onStop() {
				stops[0]++;
			}
		});
		ball.force(300, 600);
		int t = 0;
		while (bounces.isEmpty() && t < 20000) {
			ball.update(10);
			t += 10;
		}
		// First landing: its bottom (y - 107/2) reaches the ground; half the fall speed goes back
		// up, 90% of the run goes on, and the new flight starts where it landed.
		float[] first = bounces.get(0);
		assertEquals(53.5f, first[2], 7f);
		assertEquals(Math.abs(600 - 300f * t / 1000) * 0.5f, first[1], 0.01f);
		assertEquals(270f, first[0], 0.01f);
		ball.update(10);
		assertTrue(ball.getY() > first[2]);

		// Later bounces until one would be under 50: that landing turns to a roll, reported from
		// the next update on.
		float fallSpeed = 0;
		float before = 0;
		for (int i = 0; i < 20000 && rolls.isEmpty(); i++) {
			fallSpeed = before;
			before = -ball.getForceY();
			ball.update(10);
		}
		assertTrue(bounces.size() >= 2);
		for (int i = 0; i < bounces.size(); i++) {
			assertTrue(bounces.get(i)[1] >= 50);
			if (i > 0) {
				assertEquals((int) bounces.get(i - 1)[0] * 0.9f, bounces.get(i)[0], 0.01f);
			}
		}
		// The landing that rolled: its speed is the fall speed one 10 ms step (3) later.
		assertTrue((fallSpeed + 3) * 0.5f < 50);

		for (int i = 0; i < 20000 && stops[0] == 0; i++) {
			ball.update(10);
		}
		assertEquals(1, stops[0]);
		assertTrue(rolls.size() > 3);
		for (int i = 1; i < rolls.size(); i++) {
			// 300 per second squared less speed, so each 10 ms step covers less ground.
			assertEquals(-3f, rolls.get(i)[1] - rolls.get(i - 1)[1], 0.01f);
			if (i > 1) {
				assertTrue(rolls.get(i)[0] - rolls.get(i - 1)[0] < rolls.get(i - 1)[0] - rolls.get(i - 2)[0]);
			}
		}
		assertTrue(rolls.get(rolls.size() - 1)[1] <= 0);

		float x = ball.getX();
		int rolled = rolls.size();
		for (int i = 0; i < 5; i++) {
			ball.update(100);
		}
		assertEquals(x, ball.getX(), 0f);
		assertEquals(1, stops[0]);
		assertEquals(rolled, rolls.size());
	}
}
