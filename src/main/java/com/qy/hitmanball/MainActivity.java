package com.qy.hitmanball;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Process;
import android.view.Display;

import cn.egame.terminal.paysdk.EgamePay;

import com.qy.hitmanball.cfg.CFG;
import com.qy.hitmanball.util.SoundManager;

public class MainActivity extends Activity {

	public HMDirector director;
	private GameSurfaceView gameSurfaceView;
	/**
	 * Kept only in this instance, so a newly created activity shows the notice again.
	 */
	public boolean showCopyRight;
	/**
	 * Sound setting saved at pause; GameSurfaceView restores it on resume.
	 */
	public static boolean sound;
	/**
	 * True from onPause until the next touch; the render loop draws a pause screen meanwhile.
	 */
	public static boolean hide;
	public static MainActivity instance;
	public static String billingIndex = "";
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Other classes reach the activity through this static, so it is set first.
		instance = this;
		// 用于电信SDK
		EgamePay.init(this);
		
		this.director = new HMDirector();
		
		// Must run before GameSurfaceView is built, because its constructor reads
		// CFG.SCREEN_WIDTH/HEIGHT for the output rectangle.
		this.initBase();
		this.gameSurfaceView = new GameSurfaceView(this);
		// The director needs both the activity and the view before init() passes them to the
		// controllers; action() then opens the main menu.
		this.director.setActivity(this);
		this.director.setGameSurfaceView(gameSurfaceView);
		this.director.init();
		this.director.action();
		
		setContentView(gameSurfaceView);
		showCopyRight();
	}
	
	/**
	 * Shown only until accepted; agreeing sets the flag, and refusing finishes the activity and
	 * kills the process.
	 */
	public void showCopyRight() {
		if(!showCopyRight){
			new AlertDialog.Builder(this)
				.setTitle("知识产权声明")
				.setMessage("您好，您即将看到的，是由示例数码工作室研发的Android游戏，此版本仅作为合作伙伴演示之用，不得用于各种渠道的各类申报、评审、上线等活动，也不得在未经示例数码工作室同意的情况下，转交于任何第三方。如因上述情况所引发的一切问题、纠纷与争议，示例数码工作室将保留追诉的权利。由此对您带来的不便请多谅解。")
				.setNegativeButton("同意",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						showCopyRight = true;
					}
				})
				.setNeutralButton("拒绝",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
						Process.killProcess(Process.myPid());
					}
				})
				.show();
		}
	}
	
	private void initBase() {
		// The display's pixel size becomes the target rectangle for the 800x480 buffer.
		Display d = this.getWindowManager().getDefaultDisplay();
		
		CFG.SCREEN_WIDTH = d.getWidth();
		CFG.SCREEN_HEIGHT = d.getHeight();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// The voice setting is saved before muting, so the resuming touch can restore it. Clearing
		// the touch listener lets that touch reach GameSurfaceView.onTouchEvent.
		hide = true;
		sound = SoundManager.isVoice();
		SoundManager.setVoice(false);
		gameSurfaceView.setOnTouchListener(null);
		
		GameSurfaceView.pauseStartTime = System.currentTimeMillis();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The render thread loops while running: let it end with the activity that owns its view.
		gameSurfaceView.running = false;
	}
}
