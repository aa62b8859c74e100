/*
 * Runs the game loop on its own thread. Each frame is drawn into a fixed 800x480 offscreen bitmap,
 * which is then stretched onto the surface at the screen size stored in CFG. The scene set through
 * running() is updated and drawn on each pass. With no scene, a loading text is shown; while
 * MainActivity.hide is set, a pause text is shown instead. A touch ends the pause and restores the
 * sound setting saved by MainActivity.onPause. The back key hands exit to the EgamePay flow, which
 * calls back exit() or cancel().
 */
package com.qy.hitmanball;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.os.Process;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;

import cn.egame.terminal.paysdk.EgameExitListener;
import cn.egame.terminal.paysdk.EgamePay;

import com.qy.hitmanball.cfg.CFG;
import com.qy.hitmanball.scene.Scene;
import com.qy.hitmanball.util.SoundManager;

public class GameSurfaceView extends SurfaceView 
	implements Runnable ,EgameExitListener{
	public Thread t;
	/**
	 * Set on both the buffer canvas and the surface canvas, so bitmaps are filtered and
	 * anti-aliased when the buffer is scaled.
	 */
	PaintFlagsDrawFilter paintFlagsDrawFilter  = new PaintFlagsDrawFilter(0, 
			Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);
	public boolean running = true;
	public Bitmap buffB;
	public Canvas buffC;
	public Paint buffP;
	public RectF rf;
	public Scene scene;
	/**
	 * pauseStartTime is stamped by MainActivity.onPause; pauseTime is the running total of
	 * milliseconds spent paused, added to on each resume.
	 */
	public static long pauseTime, pauseStartTime;
	
	public GameSurfaceView(Context context) {
		super(context);
		
		setFocusable(true);
		setFocusableInTouchMode(true);
		
		// Scenes draw in 800x480 coordinates. rf maps that onto the real screen, e.g. a 1280x720
		// display scales it by 1.6 in x and 1.5 in y.
		buffB = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
		buffC = new Canvas(buffB);
		buffP = new Paint();
		this.rf = new RectF(0, 0, CFG.SCREEN_WIDTH, CFG.SCREEN_HEIGHT);
		// The thread starts as soon as the view is built, before any scene is set, so the first
		// frames take the loading branch.
		if(null == t){
			t = new Thread(this);
			t.start();
		}
	}
	
	/**
	 * Only the yes button acts: it finishes the activity and kills the process.
	 */
	public void askExit() {
		new AlertDialog.Builder(MainActivity.instance)
			.setTitle("退出游戏")
			.setMessage("确定退出游戏吗?")
			.setNegativeButton("否",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
				}
			})
			.setNeutralButton("是",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					MainActivity.instance.finish();
					Process.killProcess(Process.myPid());
				}
			})
			.show();
	}
	
	/**
	 * Only the first back press, not repeats, goes to the EgamePay exit flow with this view as
	 * listener; every other key gets the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.v(null, "keyCode="+keyCode);
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			Log.v("", "onKeyDown 返回键按下，退出或者什么的");
			EgamePay.exit(MainActivity.instance, this);// 电信爱游戏
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;

	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// MainActivity.onPause sets hide and removes the touch listener, so the first touch after
		// a pause lands here; it resumes play rather than reaching the scene.
		if(MainActivity.hide){
			MainActivity.hide = false;
			if(null != this.scene){
				this.setOnTouchListener(this.scene.gameSurfaceViewOnTouchListener);
			}
			
			SoundManager.setVoice(MainActivity.sound);
			// Adds this pause's length, e.g. paused at 10000 and touched at 13500 adds 3500 ms.
			pauseTime += System.currentTimeMillis() - pauseStartTime;
		}
		return true;
	}
	
	@Override
	public void run() {
		while(running){
			// Read once a frame: the main thread sets scene to null while it switches scenes.
			Scene scene = this.scene;
			// While paused, the scene is not updated, and its lastTime is reset to now on each
			// frame.
			if(MainActivity.hide){
				this.buffP.setColor(Color.BLACK);
				this.buffP.setStyle(Style.FILL);
				this.buffC.drawRect(0, 0, 800, 480, buffP);
				this.buffP.setColor(Color.WHITE);
				this.buffP.setTextAlign(Align.CENTER);
				this.buffP.setTextSize(30);
				this.buffC.drawText("暂停 点击屏幕继续", 400, 240, buffP);
				
				if(null != scene){
					scene.lastTime = System.currentTimeMillis();
				}
			}else if(null != scene){
				scene.update();
				this.buffP.setSubpixelText(true);
				this.buffP.setAntiAlias(true);
				this.buffC.setDrawFilter(paintFlagsDrawFilter);
				scene.drawAll(buffC);
			}else{
				this.buffP.setColor(Color.BLACK);
				this.buffP.setStyle(Style.FILL);
				this.buffC.drawRect(0, 0, 800, 480, buffP);
				this.buffP.setColor(Color.WHITE);
				this.buffP.setTextAlign(Align.CENTER);
				this.buffP.setTextSize(30);
				this.buffC.drawText("载入中...", 400, 240, buffP);
			}
			
			// lockCanvas can return null when the surface is not ready; the frame is then dropped
			// and the loop goes on.
			Canvas c = getHolder().lockCanvas(); 
			if(null != c){
				c.setDrawFilter(paintFlagsDrawFilter);
				c.drawBitmap(buffB, null, rf, buffP);   
				getHolder().unlockCanvasAndPost(c); // 结束锁定画图，并提交改变。 
			}
			try{
				if(null != scene){
					// The frame period comes from the scene; without one, 33 ms gives about 30
					// frames a second. An interrupted sleep is only printed, and the loop
					// continues.
					Thread.sleep(scene.delay);
					continue;
				}else{
					Thread.sleep(33);
					continue;
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * The loop thread picks up the new scene at the start of its next pass.
	 */
	public void running(Scene scene) {
		this.scene = scene;
	}

	/**
	 * EgamePay callback for a confirmed exit; the director finishes the activity and kills the
	 * process.
	 */
	@Override
	public void exit() {
		// 退出游戏
		MainActivity.instance.director.exitGame();
	}

	@Override
	public void cancel() {
		// 用户取消退出，什么都不做
	}
}
