/*
 * Applies each obstacle's effect to a ball in flight and compares the resulting force. It then
 * leaves the ball overlapping a Tank and a Car for five updates. The collide listener must fire on
 * every update for what stays registered, and only once for the Tank it removes.
 */
package com.qy.hitmanball.spirit.forceeffective;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.qy.hitmanball.collide.CollideEvent;
import com.qy.hitmanball.collide.CollideListener;
import com.qy.hitmanball.spirit.manball.ManBall;
import com.qy.hitmanball.util.SoundManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * What each obstacle does to the ball's force, and that one obstacle is met only once.
 */
@RunWith(RobolectricTestRunner.class)
public class ForceEffectiveTest {
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Places the ball at (2000, 100), 67x107, stands it and applies the force. The 0 ms update
	 * lets no time pass, so gravity leaves the given force unchanged.
	 */
	private ManBall flying(int forceX, int forceY) {
		SoundManager.voice = false;
		ManBall ball = new ManBall(context);
		ball.setX(2000);
		ball.setY(100);
		ball.setWidth(67);
		ball.setHeight(107);
		ball.stand();
		ball.force(forceX, forceY);
		ball.update(0);
		return ball;
	}

	@Test
	public void eachObstacleChangesTheForceAsItsCodeSays() {
		ForceEffective[] obstacles = { new Airplan(context), new Bangalore(context), new Whirlybird(context),
				new FireBalloon(context), new Car(context), new Tank(context) };
		// After the effect on a ball flying at (200, 300) and at (200, -300).
		int[][] expected = { { 300, 400, 300, -400 }, { 300, 400, 300, -400 }, { 220, 400, 220, -200 },
				{ 220, 400, 220, -200 }, { 220, 350, 220, -250 }, { 220, 370, 220, -230 } };
		// Rows follow the obstacles array. Columns are x and y after a rising flight, then after a
		// falling one; for example, Whirlybird turns (200, 300) into (220, 400) and (200, -300)
		// into (220, -200).
		for (int i = 0; i < obstacles.length; i++) {
			for (int sign = 0; sign < 2; sign++) {
				ManBall ball = flying(200, sign == 0 ? 300 : -300);
				obstacles[i].effect(ball);
				// Another 0 ms update, so the force read back shows the effect alone, with no
				// gravity added.
				ball.update(0);
				String name = obstacles[i].getClass().getSimpleName() + (sign == 0 ? " rising" : " falling");
				assertEquals(name, expected[i][sign * 2], ball.getForceX(), 0.01f);
				assertEquals(name, expected[i][sign * 2 + 1], ball.getForceY(), 0.01f);
			}
		}
	}

	/** As GameController.onManBallCollide, the listener removes what it met. */
	@Test
	public void anObstacleCountsOnceWhileTheBallStaysOnIt() {
		final ManBall ball = flying(100, 0);
		final Tank tank = new Tank(context);
		Car car = new Car(context);
		for (ForceEffective obstacle : new ForceEffective[] { tank, car }) {
			obstacle.setWidth(obstacle.getPhysicalWidth());
			obstacle.setHeight(obstacle.getPhysicalHeight());
			obstacle.setX(2000);
			obstacle.setY(100);
			ball.addCollideable(obstacle);
		}
		// hits[0] counts Tank collisions and hits[1] Car collisions; an array lets the anonymous
		// listener change them.
		final int[] hits = new int[2];
		ball.setCollideListener(new CollideListener() {
			@Override
			public void onCollide(CollideEvent event) {
				if (event.getCollideable() == tank) {
					hits[0]++;
					ball.removeCollideable(tank);
				} else {
					hits[1]++;
				}
			}
		});
		// Five 16 ms updates: the Tank, removed in its first callback, must count 1, and the Car
		// 5.
		for (int i = 0; i < 5; i++) {
			ball.update(16);
		}
		assertEquals(1, hits[0]);
		// The car, not removed, shows the ball stayed on both all along.
		assertEquals(5, hits[1]);
	}
}
