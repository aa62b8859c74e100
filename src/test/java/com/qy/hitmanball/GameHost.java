package com.qy.hitmanball;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.qy.hitmanball.cfg.CFG;
import com.qy.hitmanball.component.container.shop.Toast;
import com.qy.hitmanball.scene.GameScene;
import com.qy.hitmanball.util.BitmapFactoryNoScale;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;

/**
 * The host's part, done as a device does it, for the start command and the tests: starts
 * MainActivity, touches the 800x480 game screen, presses keys and dialog buttons, and lets time
 * pass for the render thread and the main looper alike. It builds nothing of the game.
 */
public class GameHost {
	private static final int[] DIALOG_BUTTONS = { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE,
			AlertDialog.BUTTON_NEUTRAL };

	public final ActivityController<MainActivity> controller;
	public final MainActivity activity;

	public GameHost() {
		// A new process: the game's statics start afresh (Robolectric keeps them between tests).
		MainActivity.hide = false;
		GameSurfaceView.pauseTime = 0;
		GameScene.startTime = 0;
		GameScene.expEnd = false;
		GameScene.billing = false;
		GameScene.buyed = false;
		Toast.queue.clear();
		BitmapFactoryNoScale.recycleSome();
		// A device plays any sound; Robolectric's MediaPlayer needs to be told each source exists.
		// Each is an hour long: every loop of a looping player (the menu and game music) leaves
		// Robolectric's MediaPlayer more pending events on the main looper than the loop before, and
		// with short sounds that soon stalls the looper.
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			@Override
			public ShadowMediaPlayer.MediaInfo get(DataSource dataSource) {
				return new ShadowMediaPlayer.MediaInfo(3600000, 0);
			}
		});
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		view().requestFocus();
	}

	public GameSurfaceView view() {
		return activity.director.getGameSurfaceView();
	}

	/**
	 * One touch event at a point of the 800x480 game screen, through the activity as on a device:
	 * a view over the game (the pay view) takes it while it shows.
	 */
	public void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x * CFG.SCREEN_WIDTH / 800f,
				y * CFG.SCREEN_HEIGHT / 480f, 0);
		activity.dispatchTouchEvent(event);
		event.recycle();
		idle();
	}

	public void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	public void drag(int x1, int y1, int x2, int y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= 5; i++) {
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 5f, y1 + (y2 - y1) * i / 5f);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
	}

	public void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
	}

	/** The user leaves the app and comes back. */
	public void pauseAndResume() {
		controller.pause().resume();
	}

	/** ms pass in real time for the render thread, and on the main looper's clock. */
	public void waitMs(long ms) throws InterruptedException {
		for (long left = ms; left > 0; left -= 50) {
			long step = Math.min(50, left);
			Thread.sleep(step);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
		}
	}

	public void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public AlertDialog dialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	/** Presses the button so labelled on the dialog on screen. */
	public void dialog(String label) {
		AlertDialog dialog = dialog();
		if (dialog == null) {
			throw new IllegalStateException("no dialog on screen");
		}
		for (int which : DIALOG_BUTTONS) {
			Button button = dialog.getButton(which);
			if (button != null && label.contentEquals(button.getText())) {
				button.performClick();
				idle();
				return;
			}
		}
		throw new IllegalStateException("no button " + label);
	}

	/** Clicks the view with that id name among the views over the game. */
	public void click(String name) {
		int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
		View view = id == 0 ? null : activity.findViewById(id);
		if (view == null) {
			throw new IllegalStateException("no view " + name);
		}
		view.performClick();
		idle();
	}

	/**
	 * The last whole frame: GameSurfaceView draws each frame into buffB, so the render thread is
	 * held between two frames while it is read.
	 */
	public Bitmap frame() throws InterruptedException {
		GameSurfaceView view = view();
		// Each frame starts by stamping scene.lastTime: wait for one that starts after this call.
		long start = System.currentTimeMillis();
		while (view.scene != null && view.scene.lastTime <= start) {
			Thread.sleep(2);
		}
		view.running = false;
		view.t.join();
		Bitmap frame = view.buffB.copy(Bitmap.Config.ARGB_8888, false);
		view.running = true;
		view.t = new Thread(view);
		view.t.start();
		return frame;
	}

	/** Writes the last whole game frame as PNG. */
	public void shot(String file) throws IOException, InterruptedException {
		Bitmap frame = frame();
		OutputStream out = new FileOutputStream(file);
		try {
			frame.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
	}

	/** What a device shows beside the game frame: the dialog on screen and the views over the game. */
	public String describe() {
		StringBuilder sb = new StringBuilder();
		AlertDialog dialog = dialog();
		if (dialog != null) {
			ShadowAlertDialog shadow = shadowOf(dialog);
			sb.append("dialog: ").append(shadow.getTitle()).append(" | ").append(shadow.getMessage()).append(" |");
			for (int which : DIALOG_BUTTONS) {
				Button button = dialog.getButton(which);
				if (button != null && button.getVisibility() == View.VISIBLE) {
					sb.append(" [").append(button.getText()).append(']');
				}
			}
			sb.append('\n');
		}
		appendTexts((ViewGroup) activity.findViewById(android.R.id.content), sb);
		if (activity.isFinishing()) {
			sb.append("activity: finished\n");
		}
		return sb.toString();
	}

	private void appendTexts(ViewGroup group, StringBuilder sb) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof TextView) {
				sb.append("view: ").append(((TextView) child).getText()).append('\n');
			} else if (child instanceof ViewGroup) {
				appendTexts((ViewGroup) child, sb);
			}
		}
	}

	/** Ends the render thread, which never stops by itself. */
	public void stop() throws InterruptedException {
		view().running = false;
		view().t.join(5000);
	}
}
