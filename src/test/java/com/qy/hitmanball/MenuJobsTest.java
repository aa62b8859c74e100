/*
 * Checks the notice dialog, the main menu's six buttons and the overlays they open, the music
 * switch, the Back key and the render thread ending when the activity is recreated. Buttons are
 * reached by tapping screen points through GameHost. Results are checked three ways: by scene
 * type, by component visibility, and by comparing pixels of the drawn frame with the colour of the
 * drawable expected there.
 */
package com.qy.hitmanball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;

import com.qy.hitmanball.component.Component;
import com.qy.hitmanball.component.container.about.AboutContainer;
import com.qy.hitmanball.component.container.help.HelpContainer;
import com.qy.hitmanball.egame.R;
import com.qy.hitmanball.scene.MainScene;
import com.qy.hitmanball.scene.PrepareScene;
import com.qy.hitmanball.util.SoundManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 1-5 and 12: the notice, the main menu and its buttons, and the Back key. */
public class MenuJobsTest extends GameTestBase {

	/**
	 * Reads SoundManager's private static MediaPlayer array by reflection. Element 1 is the player
	 * these tests treat as the menu music.
	 */
	private boolean musicPlays() throws Exception {
		java.lang.reflect.Field mp = SoundManager.class.getDeclaredField("mp");
		mp.setAccessible(true);
		return ((MediaPlayer[]) mp.get(null))[1].isPlaying();
	}

	/**
	 * Children come in the order shop, sound, help, about, start, more, so index 1 is the sound
	 * icon.
	 */
	private Component menu(int index) {
		return scene().getMainContainer().getComponents().get(index);
	}

	/**
	 * Returns the first child of the given type, or null when the menu holds none.
	 */
	private <T> T overlay(Class<T> type) {
		for (Component component : scene().getMainContainer().getComponents()) {
			if (type.isInstance(component)) {
				return type.cast(component);
			}
		}
		return null;
	}

	@Test
	public void opensOnTheNoticeThenTheMenuWithItsMusic() throws Exception {
		assertEquals("知识产权声明", shadowOf(host.dialog()).getTitle());
		accept();
		assertNull(host.dialog());
		assertTrue(scene() instanceof MainScene);
		assertEquals("shop, sound, help, about, start, more", 6, scene().getMainContainer().getComponents().size());
		Bitmap frame = host.frame();
		// Each point is 4 px inside a button's left edge, which is where colour() samples the
		// drawable.
		assertEquals(colour(R.drawable.main_start_normal), frame.getPixel(329, 327));
		assertEquals(colour(R.drawable.game_btn_shop_normal), frame.getPixel(14, 430));
		assertTrue(musicPlays());
	}

	@Test
	public void refusingTheNoticeEndsTheApp() {
		host.dialog("拒绝");
		assertTrue(host.activity.isFinishing());
	}

	@Test
	public void soundIconSwapsAndTheMusicStopsAndComesBack() throws Exception {
		accept();
		Component icon = menu(1);
		// (582, 428) is the sound icon. Two taps switch the sound off and on, and the icon's
		// drawable swaps each time.
		host.tap(582, 428);
		assertFalse(SoundManager.isVoice());
		assertFalse(musicPlays());
		assertEquals(colour(R.drawable.voiceoff), shown(icon));
		host.tap(582, 428);
		assertTrue(musicPlays());
		assertEquals(colour(R.drawable.voiceon), shown(icon));
	}

	@Test
	public void helpOpensClosesAndHoldsStartBack() {
		accept();
		host.tap(664, 426);
		HelpContainer help = overlay(HelpContainer.class);
		assertTrue(help.isVisible());
		// While help is open, a tap on Start leaves the main menu in place.
		host.tap(400, 327);
		assertTrue("Start does nothing while help is open", scene() instanceof MainScene);
		host.tap(692, 69);
		assertFalse(help.isVisible());
		host.tap(400, 327);
		assertTrue(scene() instanceof PrepareScene);
	}

	@Test
	public void aboutShowsTheStudioLinesAndCloses() throws Exception {
		accept();
		host.tap(737, 427);
		AboutContainer about = overlay(AboutContainer.class);
		assertTrue(about.isVisible());
		Bitmap frame = host.frame();
		int white = 0;
		// Counts white pixels in a 209 by 20 px band where the first line of About text is drawn.
		// More than 20 shows that text was drawn there.
		for (int x = 291; x < 500; x++) {
			for (int y = 105; y < 125; y++) {
				white += frame.getPixel(x, y) == Color.WHITE ? 1 : 0;
			}
		}
		assertTrue("the first line of text is drawn", white > 20);
		host.tap(692, 69);
		assertFalse(about.isVisible());
	}

	@Test
	public void moreGamesHandsOverAndTheMenuStays() {
		accept();
		// More games neither opens a dialog nor finishes the activity.
		host.tap(45, 25);
		assertTrue(scene() instanceof MainScene);
		assertNull(host.dialog());
		assertFalse(host.activity.isFinishing());
	}

	@Test
	public void backKeyExitsThroughTheSdk() {
		accept();
		host.back();
		assertTrue(host.activity.isFinishing());
	}

	@Test
	public void aRecreatedActivityEndsTheOldRenderThread() throws InterruptedException {
		GameSurfaceView old = host.view();
		host.controller.recreate();
		// Stops the new activity's render loop so that no thread outlives the test. The old view's
		// thread must then end within 5 s of the recreation.
		host.controller.get().director.getGameSurfaceView().running = false;
		old.t.join(5000);
		assertFalse(old.t.isAlive());
	}

	/**
	 * Narrows shadowOf to AlertDialog so the title check gets a ShadowAlertDialog.
	 */
	private static ShadowAlertDialog shadowOf(android.app.AlertDialog dialog) {
		return org.robolectric.Shadows.shadowOf(dialog);
	}
}
