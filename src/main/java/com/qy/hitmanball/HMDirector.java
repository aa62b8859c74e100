/*
 * Sequences the menu, preparation and play screens through their three controllers, switching the
 * music track for each. init() must come after setActivity and setGameSurfaceView, because it
 * hands both to every controller; only the main controller is initialised there. prepare() pauses
 * the menu, starts the preparation screen and readies the game controller. A Handler then runs
 * enterGame() eight seconds later, which pauses preparation and starts play.
 */
package com.qy.hitmanball;

import android.app.Activity;
import android.os.Handler;
import android.os.Process;

import com.qy.hitmanball.control.GameController;
import com.qy.hitmanball.control.MainController;
import com.qy.hitmanball.control.PrepareController;
import com.qy.hitmanball.dao.GameDao;
import com.qy.hitmanball.util.SoundManager;

public class HMDirector {
	private Activity activity;
	private GameSurfaceView gameSurfaceView;
	private MainController mainController;
	private PrepareController prepareController;
	public GameController gameController;
	/**
	 * Created with the director; MainActivity builds the director in onCreate, so the delayed post
	 * runs on the main thread.
	 */
	private Handler handler = new Handler();
	
	public void init(){
		SoundManager.init(this.activity);
		// The saved sound setting is applied before any controller is created.
		boolean voice = new GameDao(activity).isVoice();
		SoundManager.setVoice(voice);
		
		mainController = new MainController(this.activity);
		mainController.setDirector(this);
		mainController.setGameSurfaceView(gameSurfaceView);
		
		prepareController = new PrepareController(this.activity);
		prepareController.setDirector(this);
		prepareController.setGameSurfaceView(gameSurfaceView);
		
		gameController = new GameController(this.activity);
		gameController.setDirector(this);
		gameController.setGameSurfaceView(gameSurfaceView);
		
		mainController.init();
	}
	
	public void action(){
		mainMenu();
	}
	
	
	
	public void mainMenu(){
		// Sound is forced on for the menu, whatever the saved setting.
		SoundManager.setVoice(true);//菜单添加音乐
		mainController.action();
		
		// 播放音乐
		SoundManager.play(1);
	}
	
	public void prepare(){
		SoundManager.stop(1);
		
		// The game controller is initialised here so it is ready when the delayed enterGame() call
		// starts it.
		mainController.pause();
		prepareController.init();
		prepareController.action();
		gameController.init();
		// 播放音乐
		SoundManager.play(7);
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				enterGame();
			}
		}, 1000*8);
	}
	
	public void enterGame(){
		prepareController.pause();
		gameController.action();
		// 播放音乐
		SoundManager.play(8);
	}
	
	/**
	 * Stops all three controllers first, then releases the sound system.
	 */
	public void stop(){
		this.mainController.stop();
		this.prepareController.stop();
		this.gameController.stop();
		
		SoundManager.destroy();
	}
	
	
	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public GameSurfaceView getGameSurfaceView() {
		return gameSurfaceView;
	}

	public void setGameSurfaceView(GameSurfaceView gameSurfaceView) {
		this.gameSurfaceView = gameSurfaceView;
	}

	/**
	 * 退出游戏
	 */
	public void exitGame() {
		// The process is killed right after finish(), without waiting for later lifecycle steps.
		activity.finish();
		Process.killProcess(Process.myPid());
	}
}
