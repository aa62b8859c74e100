/*
 * Builds and runs the title screen. init creates a MainScene, a Camera and six touchable
 * components, places them with offsets from an 800 by 480 layout, and adds them to the scene's
 * main container. Touch listeners send ACTION_UP to private handlers, which toggle sound, open the
 * shop, help or about panels, or call director.prepare when no panel is showing. The panels are
 * created on first use and only shown again after that. action keeps the sound icon in step and
 * runs the scene. pause stops the scene and recycles the screen's bitmaps by resource id.
 */
package com.qy.hitmanball.control;

import android.content.Context;
import android.view.MotionEvent;

import cn.egame.terminal.paysdk.EgamePay;

import com.qy.hitmanball.MainActivity;
import com.qy.hitmanball.camera.Camera;
import com.qy.hitmanball.cfg.CFG;
import com.qy.hitmanball.component.Button;
import com.qy.hitmanball.component.Image;
import com.qy.hitmanball.component.container.about.AboutContainer;
import com.qy.hitmanball.component.container.help.HelpContainer;
import com.qy.hitmanball.component.container.shop.ShopContainer;
import com.qy.hitmanball.egame.R;
import com.qy.hitmanball.scene.MainScene;
import com.qy.hitmanball.scene.Scene;
import com.qy.hitmanball.touch.TouchEvent;
import com.qy.hitmanball.touch.TouchListener;
import com.qy.hitmanball.util.BitmapFactoryNoScale;
import com.qy.hitmanball.util.SoundManager;

public class MainController extends Controller {

	/**
	 * The about, help and shop panels stay null until their button is first pressed, and
	 * onStartClick treats null the same as hidden.
	 */
	private AboutContainer aboutContainer;

	private Button helpButton;

	private HelpContainer helpContainer;

	private Button aboutButton;

	private Button shopButton;

	private ShopContainer shopContainer;

	private Button startButton;

	/**
	 * Its one bitmap is swapped between voiceon and voiceoff to mirror SoundManager.isVoice().
	 */
	private Image voiceImage;
	
	private Button moreGameButton;

	/**
	 * Only stores the context; the buttons and the image are built in init, so they are null until
	 * init runs.
	 */
	public MainController(Context context) {
		super();
		this.context = context;
	}

	public void onCreate() {

	}

	/**
	 * The shop's position and size are set only when it is first created. initEnvironment runs on
	 * every open, and the start button stays hidden until the close listener shows it again.
	 */
	private void onShopButtonClick() {
		if (null == shopContainer) {
			shopContainer = new ShopContainer(context);
			shopContainer.setX(104);
			shopContainer.setY(13);
			shopContainer.setWidth(604);
			shopContainer.setHeight(434);
			shopContainer.setCloseListener(new ShopContainer.CloseListener() {

				public void onClose() {
					startButton.setVisible(true);
				}
			});
			scene.getMainContainer().addComponent(shopContainer);
		}
		shopContainer.initEnvironment();
		shopContainer.setVisible(true);
		startButton.setVisible(false);

	}

	public void onStop() {
		scene.stop();
	}

	private void onSceneRefresh() {

	}

	/**
	 * A null panel counts as hidden, so before any panel has been opened the check passes and
	 * director.prepare runs.
	 */
	private void onStartClick() {
		// Only start when no overlay dialog is open
		if ((null == shopContainer || !shopContainer.isVisible()) && (null == helpContainer || !helpContainer.isVisible())
				&& (null == aboutContainer || !aboutContainer.isVisible()))
			director.prepare();
	}

	@Override
	public void init() {
		// init must run before action, pause or stop, because scene and camera are only assigned
		// here.
		scene = new MainScene(context);
		camera = new Camera();
		shopButton = new Button(context);
		voiceImage = new Image(context);
		helpButton = new Button(context);
		aboutButton = new Button(context);
		startButton = new Button(context);
		moreGameButton=new Button(context);
		// The camera values match PrepareController. The screen width comes from
		// CFG.SCREEN_WIDTH.
		this.camera.setX(1000);
		this.camera.setY(100);
		this.camera.setScale(1.3f);
		this.camera.setScreenPhysicalHeight(CFG.SCREEN_HEIGHT);
		this.camera.setScreenPhysicalWidth(CFG.SCREEN_WIDTH);

		shopButton.setWidth(61);
		shopButton.setHeight(79);
		shopButton.setX(10);
		// The bottom edge is pinned at 470: 470 - 79 puts the top at 391.
		shopButton.setY(470 - shopButton.getHeight());
		shopButton.setNormalBitmapByResourceId(R.drawable.game_btn_shop_normal);
		shopButton.setTouchBitmapByResourceId(R.drawable.game_btn_shop_touch);
		shopButton.setOnTouchListener(new TouchListener() {

			public boolean onTouch(TouchEvent event) {
				// Every handler here acts only on ACTION_UP and returns true for all actions,
				// including the ones it ignores.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					onShopButtonClick();
				}
				return true;
			}
		});

		voiceImage.setWidth(83);
		voiceImage.setHeight(84);
		// Offsets count back from the right edge at 800 in multiples of this width of 83: x = 800
		// - 249 - 10 = 541, and y = 480 - 84 - 10 = 386.
		voiceImage.setX(800 - voiceImage.getWidth() * 3 - 10);
		voiceImage.setY(480 - voiceImage.getHeight() - 10);
		voiceImage.setBitmapResourceId(SoundManager.isVoice() ? R.drawable.voiceon : R.drawable.voiceoff);
		voiceImage.setOnTouchListener(new TouchListener() {

			public boolean onTouch(TouchEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					onVoiceClick();
				}
				return true;
			}
		});

		helpButton.setWidth(60);
		helpButton.setHeight(87);
		// This uses voiceImage's width, not its own, so voiceImage must be sized first: x = 800 -
		// 166 = 634 and y = 480 - 87 - 10 = 383.
		helpButton.setX(800 - voiceImage.getWidth() * 2);
		helpButton.setY(480 - helpButton.getHeight() - 10);
		helpButton.setNormalBitmapByResourceId(R.drawable.btn_help_normal);
		helpButton.setTouchBitmapByResourceId(R.drawable.btn_help_touch);
		helpButton.setOnTouchListener(new TouchListener() {

			public boolean onTouch(TouchEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					onHelpClick();
				}
				return true;
			}
		});

		aboutButton.setWidth(61);
		aboutButton.setHeight(85);
		// x = 800 - 83 - 10 = 707 and y = 480 - 85 - 10 = 385, giving a row of voice, help and
		// about along the bottom right, with tops that differ by height.
		aboutButton.setX(800 - voiceImage.getWidth() - 10);
		aboutButton.setY(480 - aboutButton.getHeight() - 10);
		aboutButton.setNormalBitmapByResourceId(R.drawable.btn_about_normal);
		aboutButton.setTouchBitmapByResourceId(R.drawable.btn_about_touch);
		aboutButton.setOnTouchListener(new TouchListener() {

			public boolean onTouch(TouchEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					onAboutClick();
				}
				return true;
			}
		});
		
		moreGameButton.setNormalBitmapByResourceId(R.drawable.agd);
		moreGameButton.setTouchBitmapByResourceId(R.drawable.agda);
		// The size is read back through getPhysicalWidth and getPhysicalHeight after both bitmaps
		// are set, rather than fixed like the other buttons.
		moreGameButton.setWidth(moreGameButton.getPhysicalWidth());
		moreGameButton.setHeight(moreGameButton.getPhysicalHeight());
		moreGameButton.setX(0);
		moreGameButton.setY(0);
		moreGameButton.setOnTouchListener(new TouchListener() {
			@Override
			public boolean onTouch(TouchEvent event) {
				if(event.getAction()==MotionEvent.ACTION_UP){
					EgamePay.moreGame(MainActivity.instance);
				}
				return true;
			}
		});

		// x 325 with width 149 spans 325 to 474, close to the middle of the 800-wide layout.
		startButton.setX(325);
		startButton.setY(300);
		startButton.setWidth(149);
		startButton.setHeight(55);
		startButton.setNormalBitmapByResourceId(R.drawable.main_start_normal);
		startButton.setTouchBitmapByResourceId(R.drawable.main_start_touch);
		startButton.setOnTouchListener(new TouchListener() {

			public boolean onTouch(TouchEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					onStartClick();
				}
				return true;
			}
		});

		this.scene.getMainContainer().addComponent(shopButton);
		this.scene.getMainContainer().addComponent(voiceImage);
		this.scene.getMainContainer().addComponent(helpButton);
		this.scene.getMainContainer().addComponent(aboutButton);
		this.scene.getMainContainer().addComponent(startButton);
		this.scene.getMainContainer().addComponent(moreGameButton);
		this.scene.setGameSurfaceView(gameSurfaceView);
		this.scene.setFps(1000);
		this.scene.showFps(true);
		this.scene.setCamera(camera);
		// onSceneRefresh has an empty body, so passTime goes unused.
		this.scene.setRefreshListener(new Scene.RefreshListener() {

			public void onRefresh(int passTime) {
				onSceneRefresh();
			}
		});
	}
	
	
	/**
	 * Creates the about panel on the first call, at the shop's position but 433 high, and after
	 * that only makes it visible. It sets no close listener and leaves the start button shown, so
	 * onStartClick's visibility check is what blocks starting while it is open.
	 */
	protected void onAboutClick() {
		if (null == aboutContainer) {
			aboutContainer = new AboutContainer(context);
			aboutContainer.setX(104);
			aboutContainer.setY(13);
			aboutContainer.setWidth(604);
			aboutContainer.setHeight(433);
			this.scene.getMainContainer().addComponent(aboutContainer);
		}
		aboutContainer.setVisible(true);
	}

	protected void onTaskClick() {

	}

	/**
	 * Follows the same lazy pattern as onAboutClick, with the same bounds.
	 */
	protected void onHelpClick() {
		if (null == helpContainer) {
			helpContainer = new HelpContainer(context);
			helpContainer.setX(104);
			helpContainer.setY(13);
			helpContainer.setWidth(604);
			helpContainer.setHeight(433);
			this.scene.getMainContainer().addComponent(helpContainer);
		}
		helpContainer.setVisible(true);
	}

	/**
	 * Flips SoundManager.voice and redraws the icon from isVoice(), so the icon follows whatever
	 * setVoice stored.
	 */
	protected void onVoiceClick() {
		SoundManager.setVoice(!SoundManager.voice);
		voiceImage.setBitmapResourceId(SoundManager.isVoice() ? R.drawable.voiceon : R.drawable.voiceoff);
	}

	/**
	 * Resyncs the sound icon on every call, so it matches SoundManager even if the setting changed
	 * outside onVoiceClick.
	 */
	@Override
	public void action() {
		voiceImage.setBitmapResourceId(SoundManager.isVoice() ? R.drawable.voiceon : R.drawable.voiceoff);
		this.scene.action();
	}

	/**
	 * Pauses the scene, then recycles the bitmaps by resource id, including main_big_img and
	 * title, which this class does not reference anywhere else. An image added to this screen
	 * needs a matching line here.
	 */
	@Override
	public void pause() {
		this.scene.pause();
		BitmapFactoryNoScale.recycle(R.drawable.game_btn_shop_normal);
		BitmapFactoryNoScale.recycle(R.drawable.game_btn_shop_touch);
		BitmapFactoryNoScale.recycle(R.drawable.voiceon);
		BitmapFactoryNoScale.recycle(R.drawable.voiceoff);
		BitmapFactoryNoScale.recycle(R.drawable.btn_help_normal);
		BitmapFactoryNoScale.recycle(R.drawable.btn_help_touch);
		BitmapFactoryNoScale.recycle(R.drawable.btn_about_normal);
		BitmapFactoryNoScale.recycle(R.drawable.btn_about_touch);
		BitmapFactoryNoScale.recycle(R.drawable.main_start_normal);
		BitmapFactoryNoScale.recycle(R.drawable.main_start_touch);
		BitmapFactoryNoScale.recycle(R.drawable.main_big_img);
		BitmapFactoryNoScale.recycle(R.drawable.title);
		BitmapFactoryNoScale.recycle(R.drawable.agd);
		BitmapFactoryNoScale.recycle(R.drawable.agda);
	}

	@Override
	public void stop() {
		this.scene.stop();
	}
}
