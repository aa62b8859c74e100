package com.qy.hitmanball;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.qy.hitmanball.component.Component;
import com.qy.hitmanball.component.container.success.SuccessContainer;
import com.qy.hitmanball.scene.Scene;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the game as a user does, through GameHost, and ends its render thread after each test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class GameTestBase {
	protected GameHost host;

	@Before
	public void open() {
		host = new GameHost();
	}

	@After
	public void close() throws InterruptedException {
		host.stop();
	}

	/** Past the notice, on the main menu. */
	protected void accept() {
		host.dialog("同意");
	}

	protected Scene scene() {
		return host.view().scene;
	}

	/** Start, then the intro's 8 s on the main looper's clock. */
	protected void startGame() {
		host.tap(400, 327);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
	}

	protected Object game(String name) {
		return field(host.activity.director.gameController, name);
	}

	/** A short throw: aim, a tenth of a second of power, hit; then waits for the results panel. */
	protected SuccessContainer throwAndWait() throws InterruptedException {
		host.tap(600, 300);
		Thread.sleep(100);
		host.tap(600, 300);
		SuccessContainer success = (SuccessContainer) game("successContainer");
		for (int i = 0; i < 400 && !success.isVisible(); i++) {
			host.waitMs(50);
		}
		assertTrue("the ball stops and the results show", success.isVisible());
		return success;
	}

	/** The colour a drawable shows 4 px inside its left edge, half way down. */
	protected int colour(int drawableId) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false;
		Bitmap bitmap = BitmapFactory.decodeResource(host.activity.getResources(), drawableId, options);
		return bitmap.getPixel(4, bitmap.getHeight() / 2);
	}

	/** The colour the screen shows at that point of an unscaled component showing a drawable. */
	protected int shown(Component component) throws InterruptedException {
		return host.frame().getPixel(component.getX() + 4, component.getY() + component.getHeight() / 2);
	}

	protected static Object field(Object owner, String name) {
		for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field field = c.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(owner);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + name);
	}
}
