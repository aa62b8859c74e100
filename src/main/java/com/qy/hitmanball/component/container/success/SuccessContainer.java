/*
 * Plays a timed results sequence on a dimmed 800x480 overlay after a successful run, then offers
 * shop, replay and main-menu buttons. update(passTime) adds each frame's time to allPassedTime. It
 * fires one-shot steps whose millisecond mark falls inside that frame, while movers run only
 * inside their time windows. A touch that no child takes sets fastPass, which pushes the clock
 * past 4200 ms so every pending step fires at once. setResultPO must run before start and the
 * first update, since it builds distanceMover and the stat numbers that start, update and reInit
 * use. Replay and main menu hide, reset and release the screen and hand control to the
 * GameController; the shop hides it until the shop's close callback shows it again.
 */
package com.qy.hitmanball.component.container.success;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.qy.hitmanball.camera.Camera;
import com.qy.hitmanball.component.Button;
import com.qy.hitmanball.component.Image;
import com.qy.hitmanball.component.Number;
import com.qy.hitmanball.component.container.Container;
import com.qy.hitmanball.component.container.shop.ShopContainer;
import com.qy.hitmanball.control.GameController;
import com.qy.hitmanball.dao.GameDao;
import com.qy.hitmanball.egame.R;
import com.qy.hitmanball.mover.LoopMoveFormula;
import com.qy.hitmanball.mover.MoveFormula;
import com.qy.hitmanball.mover.Mover;
import com.qy.hitmanball.mover.QuickenMoveFormula;
import com.qy.hitmanball.mover.SimpleMoveFormula;
import com.qy.hitmanball.mover.StampMoveFormula;
import com.qy.hitmanball.touch.TouchEvent;
import com.qy.hitmanball.touch.TouchListener;
import com.qy.hitmanball.util.BitmapFactoryNoScale;
import com.qy.hitmanball.util.SoundManager;
import com.qy.hitmanball.weapon.Weapon;
import com.qy.hitmanball.weapon.WeaponFactory;

import java.util.List;
import java.util.Random;

/**
 * 游戏结束成功后显示游戏结果的界面
 *          1000ms                  3000ms                  4000ms   4200ms
 *      出场动画      距离数字        图章动画         按钮出场动画  可爱的小叶子
 *     |_________|=================|==================|===========|=======================|
 */
public class SuccessContainer extends Container {
	
	/**
	 * Distance covered by one stamp grade: setResultPO divides the run's distance by this and caps
	 * the result at 9, the last index of stampBitmapId.
	 */
	private static final int STAMP_LEVEL_STEP = 5000;
	private static final Random RANDOM = new Random();		//可爱小叶子使用的随机数
	/**
	 * Pixels the upgrade arrow moves per draw call; draw flips the sign so the arrow swings
	 * between x 332 and 342.
	 */
	private int jianTouSpeed = -2;							//箭头的移动速度

	/**
	 * Milliseconds since the sequence began; reInit zeroes it and every timed step in update is
	 * keyed to it.
	 */
	private int allPassedTime;								//开始动画到经过的时间
	private Image manBallImage;
	private Tear tear;
	private Container manBallContainer;
	private Mover manBallMover;
	private Image infoImage;
	private Mover infoMover;
	private GameController gameController;
	private Number distanceNumber;
	private Mover distanceMover;
	/**
	 * Set by touch, then read and cleared by the next visible update.
	 */
	private boolean fastPass;								//true快速跳过动画
	private Number money;
	private Number todayMaxDistance;
	private Number totalMaxDistance;
	private ResultPO resultPO;								//结果
	private Image stampImage;								//图章最后显示的位置
	private Mover stampMover;								//图章动画移动轨迹
	private int[] stampBitmapId;							//选取不同等级的印章
	private NewRecord newRecord;							//打破纪录
	private Number collideCount;							//碰撞对象数量
	private Number maxHeight;
	private Image saySomething;
	private int[] saySomethingId;							//可爱的小树叶
	private Mover saySomethingMover;						//树叶的移动动画
	private Container bottomContainer;						//按钮栏容器
	private Button mainMenuButton;							//主菜单按钮
	private Button replayButton;							//重玩
	private Paint bgPaint;
	private Mover bottomMover;
	private Button shopButton;
	private Bitmap goldScore;								//分数背景效果
	/**
	 * 0 means the glow is off; update sets 0.1 at the 2000 ms mark and draw grows it to 1.
	 */
	private float goldScoreScale;							//分数背景效果
	private ShopContainer shopContainer;					//商店
	private Image jianTou;									//指向升级按钮的箭头
	private Image tiShiShengJi;								//提示可以升级图片
	private Mover tiShiShengJiMover;
	
	public SuccessContainer(Context context) {
		super(context);
		// Starts hidden; update returns at once while hidden, so the clock does not advance.
		visible = false;
		MoveFormula simpleMoveFormula = new SimpleMoveFormula();
		MoveFormula loopMoveFormula = new LoopMoveFormula();
		StampMoveFormula stampMoveFormula = new StampMoveFormula();
		manBallImage = new Image(context);
		manBallImage.setBitmapResourceId(R.drawable.success_manball);
		manBallImage.setWidth(230);
		manBallImage.setHeight(196);
		tear = new Tear(context);
		tear.setWidth(183);
		tear.setHeight(141);
		tear.setX(23);
		tear.setY(89);
		// Fixed 230x196 group so manBallMover moves the picture and the tear as one unit.
		manBallContainer = new Container(context) {
			
			@Override
			public int getPhysicalWidth() {
				return 230;
			}
			
			@Override
			public int getPhysicalHeight() {
				return 196;
			}
		};
		manBallContainer.setX(0);
		manBallContainer.setY(0);
		manBallContainer.setWidth(230);
		manBallContainer.setHeight(196);
		manBallContainer.addComponent(manBallImage);
		manBallContainer.addComponent(tear);	//让tear与manBallContainer一起出场
		// Slides the group from x -100 to 55 at y 150 over 1000 ms; update snaps it to (55,150) at
		// the 1000 ms mark.
		manBallMover = new Mover(-100, 55, 150, 150, 230, 230, 196, 196, 1000, manBallContainer, simpleMoveFormula);
		addComponent(manBallContainer);
		infoImage = new Image(context);
		infoImage.setWidth(379);
		infoImage.setHeight(259);
		infoImage.setBitmapResourceId(R.drawable.success_info_panel);
		addComponent(infoImage);
		// Slides the panel from x 800 to 365 at y 100 over 1000 ms, matching the snap in update.
		infoMover = new Mover(800, 365, 100, 100, 379, 379, 259, 259, 1000, infoImage, simpleMoveFormula);
		distanceNumber = new Number(context);
		distanceNumber.setX(528);
		distanceNumber.setY(142);
		distanceNumber.setHeight(30);
		distanceNumber.setVisible(false);
		distanceNumber.setValue(0);
		// Width is 22 pixels per digit; the value 0 has one digit, so 22 pixels, until setResultPO
		// widens it.
		distanceNumber.setWidth(("0").length() * 22);
		addComponent(distanceNumber);
		//初始化要使用的章的id
		stampBitmapId = new int[10];	
		stampBitmapId[0] = R.drawable.success_stamp1;
		stampBitmapId[1] = R.drawable.success_stamp2;
		stampBitmapId[2] = R.drawable.success_stamp3;
		stampBitmapId[3] = R.drawable.success_stamp4;
		stampBitmapId[4] = R.drawable.success_stamp5;
		stampBitmapId[5] = R.drawable.success_stamp6;
		stampBitmapId[6] = R.drawable.success_stamp7;
		stampBitmapId[7] = R.drawable.success_stamp8;
		stampBitmapId[8] = R.drawable.success_stamp9;
		stampBitmapId[9] = R.drawable.success_stamp10;
		// Starts with the first stamp; setResultPO swaps in the one for the run's distance.
		stampImage = new Image(context);
		stampImage.setWidth(108);
		stampImage.setHeight(104);
		stampImage.setVisible(false);
		stampImage.setBitmapResourceId(stampBitmapId[0]);
		// Shrinks the stamp from 364x420 to 108x104 at (600,159) over 1000 ms, the same box update
		// sets at the 4000 ms mark.
		stampMover = new Mover(437, 600, 0, 159, 364, 108, 420, 104, 1000, stampImage, stampMoveFormula);
		newRecord = new NewRecord(context);
		newRecord.setWidth(386);
		newRecord.setHeight(134);
		newRecord.setX(380);
		newRecord.setY(0);
		newRecord.setVisible(false);
		addComponent(newRecord);
		saySomethingId = new int[8];
		saySomethingId[0] = R.drawable.success_saysomething1;
		saySomethingId[1] = R.drawable.success_saysomething2;
		saySomethingId[2] = R.drawable.success_saysomething3;
		saySomethingId[3] = R.drawable.success_saysomething4;
		saySomethingId[4] = R.drawable.success_saysomething5;
		saySomethingId[5] = R.drawable.success_saysomething6;
		saySomethingId[6] = R.drawable.success_saysomething7;
		saySomethingId[7] = R.drawable.success_saysomething8;
		saySomething = new Image(context);
		saySomething.setBitmapResourceId(R.drawable.success_saysomething1);
		saySomething.setWidth(157);
		saySomething.setHeight(121);
		saySomething.setX(197);
		saySomething.setY(75);
		saySomething.setVisible(false);
		// With the loop formula and the override below, the leaf mover restarts itself whenever it
		// stops being live, so each 500 ms slot that update grants it plays the motion again.
		saySomethingMover = new Mover(199, 213, 66, 56, 150, 150, 127, 127, 1000, saySomething, loopMoveFormula) {
			@Override
			public void update(int passTime) {
				if (!live) {
					reInit();
				}
				super.update(passTime);
			}
		};
		mainMenuButton = new Button(context);
		mainMenuButton.setNormalBitmapByResourceId(R.drawable.success_btn_main_menu_normal);
		mainMenuButton.setTouchBitmapByResourceId(R.drawable.success_btn_main_menu_touch);
		mainMenuButton.setWidth(88);
		mainMenuButton.setHeight(77);
		mainMenuButton.setX(10);
		// Bottom edge at 470: 470 - 77 puts the top at 393.
		mainMenuButton.setY(470 - mainMenuButton.getHeight());
		// Each button acts only on ACTION_UP and returns true for every action, so the down and
		// move events of the same press stay with it.
		mainMenuButton.setOnTouchListener(new TouchListener() {
			
			@Override
			public boolean onTouch(TouchEvent touchEvent) {
				if (touchEvent.getAction() == MotionEvent.ACTION_UP) {
					onMainMenuClick();
				}
				return true;
			}
		});
		replayButton = new Button(context);
		replayButton.setNormalBitmapByResourceId(R.drawable.success_btn_replay_normal);
		replayButton.setTouchBitmapByResourceId(R.drawable.success_btn_replay_touch);
		replayButton.setX(562);
		replayButton.setY(398);
		replayButton.setWidth(149);
		replayButton.setHeight(55);
		replayButton.setOnTouchListener(new TouchListener() {
			
			@Override
			public boolean onTouch(TouchEvent touchEvent) {
				if (touchEvent.getAction() == MotionEvent.ACTION_UP) {
					onReplayClick();
				}
				return true;
			}
		});
		// Black at alpha 100, drawn over the full 800x480 area before the children, to dim what
		// lies beneath.
		bgPaint = new Paint();
		bgPaint.setColor(Color.BLACK);
		bgPaint.setAlpha(100);
		shopButton = new Button(context);
		shopButton.setWidth(149);
		shopButton.setHeight(55);
		shopButton.setX(390);
		shopButton.setY(398);
		shopButton.setNormalBitmapByResourceId(R.drawable.success_btn_shop_normal);
		shopButton.setTouchBitmapByResourceId(R.drawable.success_btn_shop_touch);
		shopButton.setOnTouchListener(new TouchListener() {
			
			@Override
			public boolean onTouch(TouchEvent touchEvent) {
				if (touchEvent.getAction() == MotionEvent.ACTION_UP) {
					onShopButtonClick();
				}
				return true;
			}
		});
		// Holds the three buttons and the upgrade hint so bottomMover slides them together.
		bottomContainer = new Container(context) {
			
			@Override
			public int getPhysicalWidth() {
				return 800;
			}
			
			@Override
			public int getPhysicalHeight() {
				return 480;
			}
		};
		bottomContainer.setX(0);
		// Starts 150 pixels low; bottomMover brings it to y 0 over 400 ms and update pins it there
		// at 4000 ms.
		bottomContainer.setY(150);
		bottomContainer.setWidth(800);
		bottomContainer.setHeight(480);
		bottomContainer.addComponent(shopButton);
		bottomContainer.addComponent(mainMenuButton);
		bottomContainer.addComponent(replayButton);
		bottomMover = new Mover(0, 0, 150, 0, 800, 800, 480, 480, 400, 
				bottomContainer, simpleMoveFormula);
		addComponent(bottomContainer);
		jianTou = new Image(context);
		jianTou.setBitmapResourceId(R.drawable.aajt);
		jianTou.setWidth(44);
		jianTou.setHeight(33);
		jianTou.setX(342);
		jianTou.setY(407);
		tiShiShengJi = new Image(context);
		tiShiShengJi.setBitmapResourceId(R.drawable.aatsk);
		tiShiShengJi.setWidth(164);
		tiShiShengJi.setHeight(88);
		tiShiShengJi.setX(145);
		tiShiShengJi.setY(380);
		bottomContainer.addComponent(jianTou);
		bottomContainer.addComponent(tiShiShengJi);
		// Shrinks the hint from 378x245 at the origin to 164x88 at (145,380) over 1000 ms, the box
		// update sets at 4000 ms.
		tiShiShengJiMover = new Mover(0, 145, 0, 380, 378, 164, 245, 88, 1000, tiShiShengJi, stampMoveFormula);
		tiShiShengJiMover.reInit();
		// Arrow and hint stay hidden until update finds, at 3000 ms or 4000 ms, that some weapon
		// upgrade is affordable.
		jianTou.setVisible(false);
		tiShiShengJi.setVisible(false);
		addComponent(bottomContainer);
		//背景黄光
		goldScore = BitmapFactoryNoScale.decodeResource(context.getResources(), R.drawable.goldscore);
	}
	
	/**
	 * 检查所有可以进行升级的武器，是否有钱进行可以升级。
	 * 如果有则返回true。
	 * 否则返回false
	 * @return
	 */
	private boolean checkMoney() {
		// Builds a fresh GameDao and weapon list on every call; draw calls this once per draw call
		// and update at two marks.
		GameDao gameDao = new GameDao(context);
		List<Weapon> weapons = WeaponFactory.getAllWeapon(context);
		float m = gameDao.getMoney();
		// Skips weapons whose level is -2; for the rest only price indexes above the current level
		// count, and the first one the money covers ends the search. Example: level 1, prices
		// {100, 200, 300}, money 250: indexes 0 and 1 are skipped, 200 at index 2 is affordable,
		// so true.
		for (int i = 0; i < weapons.size(); i++) {
			float[] prices = weapons.get(i).getPrice();
			int level = weapons.get(i).getLevel();
			if (level == -2) {
				continue;
			}
			for (int j = 0; j < prices.length; j++) {
				if (j <= level) {
					continue;
				}
				if (m >= prices[j]) {
					return true;
				}
			}
		}
		// Reached when no weapon has a higher level priced at or below the stored money, including
		// when the weapon list is empty.
		return false;
	}
	
	private void onShopButtonClick() {
		// The shop is built and attached to the scene's main container on first use and reused
		// after that.
		if (shopContainer == null) {
			shopContainer = new ShopContainer(context);
			shopContainer.setX(104);
			shopContainer.setY(13);
			shopContainer.setWidth(604);
			shopContainer.setHeight(434);
			gameController.getScene().getMainContainer().addComponent(shopContainer);
			// Closing the shop shows this screen again, and update resumes the timeline from where
			// it paused.
			shopContainer.setCloseListener(new ShopContainer.CloseListener() {
				
				@Override
				public void onClose() {
					//商店的关闭回调函数
					visible = true;
				}
			});
		}
		//准备好商店的运行环境
		shopContainer.initEnvironment();
		shopContainer.setVisible(true);
		// Hiding this screen also stops its update, so the animation pauses while the shop is
		// open.
		this.visible = false;
	}
	
	/**
	 * 弹出对话框让用户确定是否返回主菜单
	 */
	private void onMainMenuClick() {
		// Only the neutral 是 button acts; the negative 否 button's empty listener leaves the dialog
		// to dismiss itself.
		new AlertDialog.Builder(context)
		.setTitle("返回主菜单")
		.setMessage("是否返回主菜单？")
		.setNegativeButton("否", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
			}
		})
		.setNeutralButton("是", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Resets before releasing bitmaps and hands over last, so the GameController takes
				// over with this screen already hidden and cleared.
				setVisible(false);
				reInit();
				recycle();
				gameController.backMainMenu();
			}
		}).show();
	}
	
	private void onReplayClick() {
		// The GameController is told to replay first; this screen then hides, resets and releases
		// its bitmaps.
		gameController.replay();
		setVisible(false);
		reInit();
		recycle();
	}
	
	/**
	 * 当返回主菜单或者重玩后，释放本页面所有素材
	 */
	private void recycle() {
		// Releases cached bitmaps by resource id, including the success_tear_ and success_xjl_
		// series that this class does not set itself.
		BitmapFactoryNoScale.recycle(R.drawable.success_btn_main_menu_normal);
		BitmapFactoryNoScale.recycle(R.drawable.success_btn_main_menu_touch);
		BitmapFactoryNoScale.recycle(R.drawable.success_btn_replay_normal);
		BitmapFactoryNoScale.recycle(R.drawable.success_btn_replay_touch);
		BitmapFactoryNoScale.recycle(R.drawable.success_info_panel);
		BitmapFactoryNoScale.recycle(R.drawable.success_manball);
		BitmapFactoryNoScale.recycle(R.drawable.success_saysomething1);
		BitmapFactoryNoScale.recycle(R.drawable.success_saysomething2);
		BitmapFactoryNoScale.recycle(R.drawable.success_saysomething3);
		BitmapFactoryNoScale.recycle(R.drawable.success_saysomething4);
		BitmapFactoryNoScale.recycle(R.drawable.success_saysomething5);
		BitmapFactoryNoScale.recycle(R.drawable.success_saysomething6);
		BitmapFactoryNoScale.recycle(R.drawable.success_saysomething7);
		BitmapFactoryNoScale.recycle(R.drawable.success_saysomething8);
		BitmapFactoryNoScale.recycle(R.drawable.success_stamp1);
		BitmapFactoryNoScale.recycle(R.drawable.success_stamp10);
		BitmapFactoryNoScale.recycle(R.drawable.success_stamp2);
		BitmapFactoryNoScale.recycle(R.drawable.success_stamp3);
		BitmapFactoryNoScale.recycle(R.drawable.success_stamp4);
		BitmapFactoryNoScale.recycle(R.drawable.success_stamp5);
		BitmapFactoryNoScale.recycle(R.drawable.success_stamp6);
		BitmapFactoryNoScale.recycle(R.drawable.success_stamp7);
		BitmapFactoryNoScale.recycle(R.drawable.success_stamp8);
		BitmapFactoryNoScale.recycle(R.drawable.success_stamp9);
		BitmapFactoryNoScale.recycle(R.drawable.success_tear_01);
		BitmapFactoryNoScale.recycle(R.drawable.success_tear_02);
		BitmapFactoryNoScale.recycle(R.drawable.success_tear_03);
		BitmapFactoryNoScale.recycle(R.drawable.success_tear_04);
		BitmapFactoryNoScale.recycle(R.drawable.success_tear_05);
		BitmapFactoryNoScale.recycle(R.drawable.success_xjl_01);
		BitmapFactoryNoScale.recycle(R.drawable.success_xjl_02);
		BitmapFactoryNoScale.recycle(R.drawable.success_xjl_03);
		BitmapFactoryNoScale.recycle(R.drawable.success_xjl_04);
		BitmapFactoryNoScale.recycle(R.drawable.success_xjl_05);
		BitmapFactoryNoScale.recycle(R.drawable.success_xjl_06);
		BitmapFactoryNoScale.recycle(R.drawable.success_xjl_07);
		BitmapFactoryNoScale.recycle(R.drawable.success_xjl_08);
		BitmapFactoryNoScale.recycle(R.drawable.success_xjl_09);
		BitmapFactoryNoScale.recycle(R.drawable.success_xjl_10);
		BitmapFactoryNoScale.recycle(R.drawable.success_xjl_11);
		BitmapFactoryNoScale.recycle(R.drawable.success_xjl_12);
		BitmapFactoryNoScale.recycle(R.drawable.success_xjl_13);
		BitmapFactoryNoScale.recycle(R.drawable.success_xjl_14);
		BitmapFactoryNoScale.recycle(R.drawable.success_xjl_15);
		BitmapFactoryNoScale.recycle(R.drawable.success_xjl_16);
		BitmapFactoryNoScale.recycle(R.drawable.success_xjl_17);
		BitmapFactoryNoScale.recycle(R.drawable.success_xjl_18);
		BitmapFactoryNoScale.recycle(R.drawable.success_xjl_19);
	}

	/**
	 * 隐藏的时候，恢复初始化配置
	 */
	private void reInit() {
		// collideCount, maxHeight, money, todayMaxDistance and totalMaxDistance only exist after
		// setResultPO, so this must not run before it.
		distanceNumber.setVisible(false);
		collideCount.setVisible(false);
		maxHeight.setVisible(false);
		money.setVisible(false);
		todayMaxDistance.setVisible(false);
		totalMaxDistance.setVisible(false);
		stampImage.setVisible(false);
		saySomething.setVisible(false);
		newRecord.setVisible(false);
		// Clearing the clock and fastPass lets the next showing replay the whole sequence from 0.
		allPassedTime = 0;
		fastPass = false;
		goldScoreScale = 0;
		jianTou.setVisible(false);
		tiShiShengJi.setVisible(false);
		tiShiShengJiMover.reInit();
	}
	
	/**
	 * Drawn in layers: the dimming rectangle, then the children, then the growing gold glow, so
	 * the glow sits on top.
	 */
	@Override
	public void draw(Camera camera, Canvas canvas) {
		canvas.drawRect(0, 0, 800, 480, bgPaint);
		super.draw(camera, canvas);
		if (goldScoreScale > 0) {
			// The scale is centred on (398,265), the same point the bitmap is centred on, so the
			// glow grows outward from there; canvas.restore undoes setMatrix before later drawing.
			Matrix matrix = new Matrix();
			matrix.postScale(goldScoreScale, goldScoreScale, 398, 265);	//缩放
			canvas.save();
			canvas.setMatrix(matrix);
			canvas.drawBitmap(goldScore, 398 - goldScore.getWidth() / 2, 265 - goldScore.getHeight() / 2, new Paint());
			canvas.restore();
			// Grows 0.1 per draw call, not per millisecond: from 0.1 it reaches the clamp at 1
			// after nine more frames and stays there.
			goldScoreScale += 0.1f;
			if (goldScoreScale > 1) {
				goldScoreScale = 1;
			}
		}
		// The arrow moves only while an upgrade is affordable, 2 pixels per frame: 342, 340, … 332
		// flips the speed to +2, and 342 flips it back.
		if (checkMoney()) {
			jianTou.setX(jianTou.getX() + jianTouSpeed);
			if (jianTou.getX() >= 342) {
				jianTouSpeed = -2;
			} else if (jianTou.getX() <= 332) {
				jianTouSpeed = 2;
			}
		}
	}

	/**
	 * Each one-shot step fires in the frame where its mark T lies in (allPassedTime - passTime,
	 * allPassedTime]. Example: at 980 ms with passTime 33 the clock becomes 1013, 1013 - 1000 = 13
	 * is in [0, 33), so the 1000 ms step fires; next frame 46 is not below 33, so it does not fire
	 * again. A passTime of 0 fires nothing.
	 */
	@Override
	public void update(int passTime) {
		if (!visible) {
			return;
		}
		// Children update with the frame's real time before any fast-forward is added below.
		super.update(passTime);
		if (fastPass) {
			// Adds the gap to 4200 to this frame's time. Example: at 500 ms with passTime 33,
			// passTime becomes 3733 and the clock 4233, so every step marked from 501 to 4233
			// fires in this one frame while windowed movers are skipped and the snaps place
			// everything.
			if (allPassedTime < 4200) {	//直接跳到树叶出现的时刻
				passTime += 4200 - allPassedTime;
			}
			fastPass = false;
		}
		allPassedTime += passTime;
		// Windowed movers run only while the clock is inside their span; a frame that overshoots
		// the end stops them early, which is why each span is followed by a snap to the end state.
		if (allPassedTime > 0 && allPassedTime < 1000) {
			manBallMover.update(passTime);
			infoMover.update(passTime);
		}
		if (allPassedTime - 1000 >= 0 && allPassedTime - 1000 < passTime) {
			//完全停下后，把面板和manBall设置为结束状态
			infoImage.setX(365);
			infoImage.setY(100);
			manBallContainer.setX(55);
			manBallContainer.setY(150);
		}
		if (allPassedTime - 1000 >= 0 && allPassedTime - 1000 < passTime) {
			distanceNumber.setVisible(true);
		}
		// Grows the distance from its centre to full width between 1000 and 1500 ms; the 1500 ms
		// step then fixes its box.
		if (allPassedTime > 1000 && allPassedTime < 1500) {
			distanceMover.update(passTime);
		}
		if (allPassedTime - 1500 >= 0 && allPassedTime - 1500 < passTime) {
			// The same sound marks each stat as it appears, at 1500, 1800, 2000, 2200, 2400 and
			// 2600 ms.
			SoundManager.play(18);
			distanceNumber.setX(538);
			distanceNumber.setY(145);
			// Width is digits × 22 × 1.5: a distance of 12345 gives 5 × 22 × 1.5 = 165.
			distanceNumber.setWidth((int)((String.valueOf(resultPO.getDistance()).length() * 22) * 1.5));
			distanceNumber.setHeight(22);
		}
		if (allPassedTime - 1800 >= 0 && allPassedTime - 1800 < passTime) {
			collideCount.setVisible(true);
			SoundManager.play(18);
		}
		if (allPassedTime - 2000 >= 0 && allPassedTime - 2000 < passTime) {
			maxHeight.setVisible(true);
			// Starts the gold glow; draw then grows it each frame.
			goldScoreScale = 0.1f;
			SoundManager.play(18);
		}
		if (allPassedTime - 2200 >= 0 && allPassedTime - 2200 < passTime) {
			money.setVisible(true);
			SoundManager.play(18);
		}
		if (allPassedTime - 2400 >= 0 && allPassedTime - 2400 < passTime) {
			todayMaxDistance.setVisible(true);
			SoundManager.play(18);
		}
		if (allPassedTime - 2600 >= 0 && allPassedTime - 2600 < passTime) {
			totalMaxDistance.setVisible(true);
			SoundManager.play(18);
		}
		// At 3000 ms the stamp appears and the bottom bar takes its first step, and the arrow and
		// hint show if an upgrade is affordable.
		if (allPassedTime - 3000 >= 0 && allPassedTime - 3000 < passTime) {
			//先让下面的按钮移动上来，在boom印章
			stampImage.setVisible(true);
			bottomMover.update(passTime);
			if (checkMoney()) {
				jianTou.setVisible(true);
				tiShiShengJi.setVisible(true);
			}
		}
		// Stamp and hint shrink toward their final boxes between 3000 and 4000 ms.
		if (allPassedTime > 3000 && allPassedTime < 4000) {
			stampMover.update(passTime);
			tiShiShengJiMover.update(passTime);
		}
		if (allPassedTime - 4000 >= 0 && allPassedTime - 4000 < passTime) {
			//boom印章效果
			SoundManager.play(19);
			// Snaps the stamp and hint to the end boxes of their movers so a cut-short animation
			// still ends in place.
			stampImage.setX(600);
			stampImage.setY(159);
			stampImage.setWidth(108);
			stampImage.setHeight(104);
			tiShiShengJi.setWidth(164);
			tiShiShengJi.setHeight(88);
			tiShiShengJi.setX(145);
			tiShiShengJi.setY(380);
			if (checkMoney()) {
				jianTou.setVisible(true);
				tiShiShengJi.setVisible(true);
			}
		}
		// The bottom bar's 400 ms slide runs in the same 3000–4000 ms window and is pinned at
		// (0,0) at 4000 ms.
		if (allPassedTime > 3000 && allPassedTime < 4000) {
			bottomMover.update(passTime);
		}
		if (allPassedTime - 4000 >= 0 && allPassedTime - 4000 < passTime) {
			SoundManager.play(19);
			bottomContainer.setX(0);
			bottomContainer.setY(0);
		}
		// The record banner shows only when resultPO reports a new record, and NewRecord.reInit
		// restarts it at that moment.
		if (resultPO.isNewRecord() && allPassedTime - 4000 >= 0 && allPassedTime - 4000 < passTime) {
			newRecord.setVisible(true);
			newRecord.reInit();
			SoundManager.play(21);
		}
		if (allPassedTime - 4200 >= 0 && allPassedTime - 4200 < passTime) {
			saySomething.setVisible(true);
		}
		// After 4200 ms the leaf moves in the first 500 ms of every 3000 ms cycle: at 7300 ms,
		// (7300 - 4200) % 3000 = 100, so it moves; at 4700 ms the remainder is 500 and it does
		// not. Before 4200 the difference is negative, Java's % keeps that sign, and the test
		// fails.
		if ((allPassedTime - 4200) % 3000 > 0 && (allPassedTime - 4200)  % 3000 < 500) {
			saySomethingMover.update(passTime);
		}
		if (allPassedTime - 4200 >= 0 && allPassedTime - 4200 < passTime) {
			SoundManager.play(20);
		}
	}

	@Override
	public int getPhysicalWidth() {
		return 800;
	}

	@Override
	public int getPhysicalHeight() {
		return 480;
	}

	/**
	 * Rewinds the entry, stamp, leaf, distance and bottom movers; distanceMover is built in
	 * setResultPO, so that call must come first. tiShiShengJiMover is rewound by reInit instead.
	 */
	public void start() {
		infoMover.reInit();
		manBallMover.reInit();
		stampMover.reInit();
		saySomethingMover.reInit();
		distanceMover.reInit();
		bottomMover.reInit();
	}

	public GameController getGameController() {
		return gameController;
	}

	public void setGameController(GameController gameController) {
		this.gameController = gameController;
	}

	/**
	 * Fills every stat Number from the result, creating each on the first call and reusing it
	 * after, then picks the stamp and a random leaf picture.
	 */
	public void setResultPO(ResultPO resultPO) {
		this.resultPO = resultPO;
		distanceNumber.setValue(resultPO.getDistance());
		distanceNumber.setWidth((int)((String.valueOf(resultPO.getDistance()).length() * 22) * 1.5));
		// Rebuilt each time for the new width: it starts with zero size at x 538 + width/2, y 156
		// and ends at (538,145) with the full width and height 22 over 500 ms.
		distanceMover = new Mover(538 + distanceNumber.getWidth() / 2, 538, 156, 145, 0, 
				distanceNumber.getWidth(), 0, 22, 500, distanceNumber, new QuickenMoveFormula());
		if (collideCount == null) {
			collideCount = new Number(context);
			collideCount.setX(548);
			collideCount.setY(190);
			collideCount.setHeight(20);
			collideCount.setVisible(false);
			addComponent(collideCount);
		}
		collideCount.setValue(resultPO.getCollideObjectCount());
		// Stat widths use 22 pixels per digit without the 1.5 factor: a count of 37 is 44 pixels
		// wide.
		collideCount.setWidth(String.valueOf(resultPO.getCollideObjectCount()).length() * 22);
		if (maxHeight == null) {
			maxHeight = new Number(context);
			maxHeight.setX(548);
			maxHeight.setY(223);
			maxHeight.setHeight(20);
			maxHeight.setVisible(false);
			addComponent(maxHeight);
		}
		maxHeight.setValue(resultPO.getMaxHeight());
		maxHeight.setWidth(String.valueOf(resultPO.getMaxHeight()).length() * 22);
		if (money == null) {
			money = new Number(context);
			money.setX(548);
			money.setY(255);
			money.setHeight(20);
			money.setVisible(false);
			addComponent(money);
		}
		money.setValue(resultPO.getMoney());
		money.setWidth(String.valueOf(resultPO.getMoney()).length() * 22);
		if (todayMaxDistance == null) {
			todayMaxDistance = new Number(context);
			todayMaxDistance.setX(590);
			todayMaxDistance.setY(285);
			todayMaxDistance.setHeight(20);
			todayMaxDistance.setVisible(false);
			addComponent(todayMaxDistance);
		}
		todayMaxDistance.setValue(resultPO.getTodayMaxDistance());
		todayMaxDistance.setWidth(String.valueOf(resultPO.getTodayMaxDistance()).length() * 22);
		if (totalMaxDistance == null) {
			totalMaxDistance = new Number(context);
			totalMaxDistance.setX(590);
			totalMaxDistance.setY(318);
			totalMaxDistance.setHeight(20);
			totalMaxDistance.setVisible(false);
			addComponent(totalMaxDistance);
		}
		totalMaxDistance.setValue(resultPO.getTotalMaxDistance());
		totalMaxDistance.setWidth(String.valueOf(resultPO.getTotalMaxDistance()).length() * 22);
		// Integer division, then a cap at 9: 12345 / 5000 = 2 picks success_stamp3, and 60000
		// gives 12, capped to 9, success_stamp10. The distance is expected to be at least 0, since
		// a negative one gives a negative index.
		int stampLevel = resultPO.getDistance() / STAMP_LEVEL_STEP;
		stampLevel = Math.min(9, stampLevel);
		stampImage.setBitmapResourceId(stampBitmapId[stampLevel]);
		addComponent(stampImage);
		// nextInt(8) returns 0–7, one of the eight leaf pictures, chosen anew for each result.
		saySomething.setBitmapResourceId(saySomethingId[RANDOM.nextInt(8)]);
		addComponent(saySomething);
	}
	
	@Override
	public boolean touch(TouchEvent touchEvent) {
		// Only a touch that no child consumed, with ACTION_UP, skips the animation. Returning true
		// always keeps touches from reaching anything beneath this overlay.
		if (!super.touch(touchEvent)) {
			if (touchEvent.getAction() == MotionEvent.ACTION_UP) {
				//在容器内部抬起，快速通过动画
				fastPass = true;
			}
		}
		return true;
	}
}
