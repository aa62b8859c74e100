/*
 * Plays game audio: a SoundPool for short effects, MediaPlayers for two looping tracks, and a
 * global on/off switch. One id indexes both tables, and play uses the pool sample if one is loaded
 * for that id, otherwise the track. Tracks requested while sound is off, or started while it is
 * on, are recorded in playing so that setVoice(true) can restart them. init must run before any
 * other call.
 */
package com.qy.hitmanball.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;

import com.qy.hitmanball.egame.R;

import java.util.LinkedList;
import java.util.List;

public class SoundManager {

	public static boolean voice;
	private static MediaPlayer[] mp = new MediaPlayer[10];
	private static int[] sampleIds = new int[40];
	private static SoundPool sPool;
	private static List<Integer> playing = new LinkedList<Integer>();

	public static void init(Context context) {
		mp[1] = MediaPlayer.create(context, R.raw.r1);
		mp[8] = MediaPlayer.create(context, R.raw.r8);
		mp[1].setLooping(true);
		mp[8].setLooping(true);

		// Up to 10 pool streams can play at once, on the music stream.
		sPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		sampleIds[6] = sPool.load(context, R.raw.r6, 0);
		sampleIds[7] = sPool.load(context, R.raw.r7, 0);
		sampleIds[3] = sPool.load(context, R.raw.r3, 0);
		sampleIds[4] = sPool.load(context, R.raw.r4, 0);
		sampleIds[10] = sPool.load(context, R.raw.r10, 0);
		sampleIds[11] = sPool.load(context, R.raw.r11, 0);
		sampleIds[12] = sPool.load(context, R.raw.r12, 0);
		sampleIds[13] = sPool.load(context, R.raw.r13, 0);
		sampleIds[17] = sPool.load(context, R.raw.r17, 0);
		sampleIds[18] = sPool.load(context, R.raw.r18, 0);
		sampleIds[19] = sPool.load(context, R.raw.r19, 0);
		sampleIds[20] = sPool.load(context, R.raw.r20, 0);
		sampleIds[21] = sPool.load(context, R.raw.r21, 0);
		sampleIds[22] = sPool.load(context, R.raw.r22, 0);
		sampleIds[31] = sPool.load(context, R.raw.r161, 0);
		sampleIds[32] = sPool.load(context, R.raw.r162, 0);
		sampleIds[33] = sPool.load(context, R.raw.r163, 0);
		sampleIds[34] = sPool.load(context, R.raw.r164, 0);
	}

	public static void play(int id) {
		if (!voice) {
			// With sound off, only track ids are remembered and pool effects are dropped.
			if (id < mp.length && mp[id] != null) {
				playing.add(id);
			}
		} else {
			// Here the id must be below 40, the size of sampleIds; an unloaded slot holds 0 and
			// falls through to the tracks.
			if (sampleIds[id] != 0) {
				sPool.play(sampleIds[id], 1, 1, 0, 0, 1);
			} else if (id < mp.length && mp[id] != null) {
				playing.add(id);
				// seekTo(0) restarts the track from the beginning instead of resuming it.
				mp[id].seekTo(0);
				mp[id].start();
			}
		}

	}

	public static void stop(int id) {
		if (id < mp.length && mp[id] != null) {
			mp[id].pause();
			while (playing.contains(id)) {
				// Boxing selects remove(Object), which drops one occurrence a pass (play records
				// the id again each time); remove(int) would treat id as an index.
				playing.remove(new Integer(id));
			}
		}

	}

	public static boolean isVoice() {
		Log.v(null, "voice=" + voice);
		return voice;
	}

	public static void setVoice(boolean voice) {
		SoundManager.voice = voice;
		if (!voice) {
			// Only tracks 1 and 8 are created, so pausing these two silences every track; playing
			// is kept for the next resume.
			if (mp[1].isPlaying()) {
				mp[1].pause();
			}
			if (mp[8].isPlaying()) {
				mp[8].pause();
			}
		} else {
			for (int i : playing) {
				// Every recorded id refers to a non-null player, because play and stop check
				// mp[id] before recording or removing it.
				mp[i].start();
			}
		}
	}

	public static void destroy() {
		// playing is cleared after the tracks are paused, so a later setVoice(true) restarts
		// nothing.
		setVoice(false);
		playing.clear();

	}

}
