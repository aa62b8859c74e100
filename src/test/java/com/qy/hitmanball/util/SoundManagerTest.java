/*
 * Tests SoundManager's muting through Robolectric's media shadows. Every MediaPlayer created is
 * recorded in order, and SoundManager is set up before each test and destroyed after it. One test
 * checks that music asked for while muted starts when the voice comes back and effects are
 * dropped. The other checks that music stopped explicitly stays stopped on unmute.
 */
package com.qy.hitmanball.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.media.SoundPool;

import com.qy.hitmanball.egame.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SoundManagerTest {

	private final List<MediaPlayer> players = new ArrayList<MediaPlayer>();

	@Before
	public void setUp() {
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			@Override
			public ShadowMediaPlayer.MediaInfo get(DataSource dataSource) {
				// Every data source reports 1000 ms of media and no preparation delay, so players
				// can be prepared and started.
				return new ShadowMediaPlayer.MediaInfo(1000, 0);
			}
		});
		ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
			@Override
			public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
				players.add(player);
			}
		});
		SoundManager.init(RuntimeEnvironment.getApplication());
	}

	@After
	public void tearDown() {
		SoundManager.destroy();
	}

	@Test
	public void whileMutedMusicWaitsForTheVoiceAndEffectsAreDropped() throws Exception {
		// init makes r1, then r8.
		MediaPlayer music1 = players.get(0);
		MediaPlayer music8 = players.get(1);
		// sPool is private; reflection reads the static SoundPool so its shadow can report which
		// raw resources were played.
		Field field = SoundManager.class.getDeclaredField("sPool");
		field.setAccessible(true);
		SoundPool pool = (SoundPool) field.get(null);
		SoundManager.destroy();

		// As the checks below show, 8 is music, while 13 and 6 go to the pool as effects; nothing
		// sounds while muted.
		SoundManager.play(8);
		SoundManager.play(13);
		SoundManager.play(6);
		assertFalse(music8.isPlaying());
		assertFalse(shadowOf(pool).wasResourcePlayed(R.raw.r13));
		assertFalse(shadowOf(pool).wasResourcePlayed(R.raw.r6));

		// Voice on starts only the music asked for while muted (r8, not r1), and the dropped
		// effects are not replayed.
		SoundManager.setVoice(true);
		assertTrue(music8.isPlaying());
		assertFalse(music1.isPlaying());
		assertFalse(shadowOf(pool).wasResourcePlayed(R.raw.r13));
		assertFalse(shadowOf(pool).wasResourcePlayed(R.raw.r6));
		// With the voice on, the same effect does play.
		SoundManager.play(13);
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.r13));
	}

	@Test
	public void stoppedMusicStaysStoppedWhenTheVoiceComesBack() {
		// init makes r1 first.
		MediaPlayer music1 = players.get(0);
		// Two plays then one stop: a later mute and unmute must not bring the stopped music back.
		SoundManager.setVoice(true);
		SoundManager.play(1);
		SoundManager.play(1);
		SoundManager.stop(1);
		SoundManager.setVoice(false);
		SoundManager.setVoice(true);
		assertFalse(music1.isPlaying());
	}
}
