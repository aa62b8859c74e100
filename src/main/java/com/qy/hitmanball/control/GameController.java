/*
 * Runs one round of a throw game: a peasant swings at a ball-man, the camera follows its flight,
 * objects spawned along the way change its motion when hit, and when it stops the result is
 * scored, saved and shown. init builds every component, wires the ManBall and scene listeners to
 * the private handlers, then calls replay, which puts everything back in its start state. Scene
 * touches move plan from direction setting to force setting to flying, and each scene refresh
 * culls, spawns and measures during flight. The move-stop listener ends the round through
 * onManBallStop. gamePause and gameResume flip gameLive and forward to every pausable part.
 */
package com.qy.hitmanball.control;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.MotionEvent;

import com.qy.hitmanball.animation.GameLive;
import com.qy.hitmanball.camera.Camera;
import com.qy.hitmanball.cfg.CFG;
import com.qy.hitmanball.collide.CollideEvent;
import com.qy.hitmanball.collide.CollideListener;
import com.qy.hitmanball.collide.Collideable;
import com.qy.hitmanball.component.Button;
import com.qy.hitmanball.component.DistanceComponent;
import com.qy.hitmanball.component.Image;
import com.qy.hitmanball.component.SteeringWheelAndForce;
import com.qy.hitmanball.component.container.AlphaContainer;
import com.qy.hitmanball.component.container.Container;
import com.qy.hitmanball.component.container.help.HelpContainer;
import com.qy.hitmanball.component.container.success.ResultPO;
import com.qy.hitmanball.component.container.success.SuccessContainer;
import com.qy.hitmanball.component.container.task.TaskResultContainer;
import com.qy.hitmanball.component.container.task.Topic;
import com.qy.hitmanball.dao.GameDao;
import com.qy.hitmanball.egame.R;
import com.qy.hitmanball.scene.GameScene;
import com.qy.hitmanball.scene.Scene;
import com.qy.hitmanball.spirit.Bomb;
import com.qy.hitmanball.spirit.Spirit;
import com.qy.hitmanball.spirit.cloud.CloudBig1;
import com.qy.hitmanball.spirit.cloud.CloudBig2;
import com.qy.hitmanball.spirit.cloud.CloudSmall1;
import com.qy.hitmanball.spirit.forceeffective.Airplan;
import com.qy.hitmanball.spirit.forceeffective.Bangalore;
import com.qy.hitmanball.spirit.forceeffective.Car;
import com.qy.hitmanball.spirit.forceeffective.FireBalloon;
import com.qy.hitmanball.spirit.forceeffective.ForceEffective;
import com.qy.hitmanball.spirit.forceeffective.ForceEffectiveFactory;
import com.qy.hitmanball.spirit.forceeffective.HaveSpeed;
import com.qy.hitmanball.spirit.forceeffective.Tank;
import com.qy.hitmanball.spirit.forceeffective.Whirlybird;
import com.qy.hitmanball.spirit.manball.CollideGroundListener;
import com.qy.hitmanball.spirit.manball.CollideGroundSmoke;
import com.qy.hitmanball.spirit.manball.ManBall;
import com.qy.hitmanball.spirit.manball.ScrollListener;
import com.qy.hitmanball.spirit.manball.ScrollSmoke;
import com.qy.hitmanball.spirit.monument.Monument;
import com.qy.hitmanball.spirit.peasant.Hit;
import com.qy.hitmanball.spirit.peasant.Optical;
import com.qy.hitmanball.spirit.peasant.Peasant;
import com.qy.hitmanball.task.Task;
import com.qy.hitmanball.touch.TouchEvent;
import com.qy.hitmanball.touch.TouchListener;
import com.qy.hitmanball.util.BitmapFactoryNoScale;
import com.qy.hitmanball.util.SoundManager;
import com.qy.hitmanball.weapon.WeaponFactory;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * context, scene, camera, director and gameSurfaceView are not declared here and come from
 * Controller; init must run before any other method, because the constructor leaves every
 * component null.
 */
public class GameController extends Controller {
	/**人球初始x位置*/
	private static final int MAN_BALL_INIT_X = 2000;
	
	/**
	 * Round phases in order: touches advance direction to force to flying, and only onManBallStop
	 * sets PLAN_STOP. replay goes back to direction setting.
	 */
	private static final int PLAN_DIRECTION_SETTING = 0;
	private static final int PLAN_FORCE_SETTING = 1;
	private static final int PLAN_FLYING = 2;
	private static final int PLAN_STOP = 3;
	
	private Hit hit;
	private Optical optical;
	private ManBall manBall;
	private Peasant peasant;
	private Button pauseButton;
	private Button resumeButton, voiceOnButton, voiceOffButton, helpButton, exitButton;
	private Container pauseContainer;
	/**
	 * Read by onSceneTouch to pick the touch action and by onSceneRefresh, which works only while
	 * flying.
	 */
	private int plan = PLAN_DIRECTION_SETTING;
	
	private CollideGroundSmoke collideGroundSmoke;
	private ScrollSmoke scrollSmoke;
	
	private GameDao gameDao;
	
	private Random random;
	
	/**碰撞物集合*/
	private List<ForceEffective> forceEffectives;
	private SteeringWheelAndForce steeringWheelAndForce;
	
	/**
	 * Scratch list for objects culled during a refresh, so forceEffectives is not changed while
	 * the loop is still iterating over it; it is cleared after each use.
	 */
	private List<ForceEffective> willRemoveForceEffectives = new LinkedList<ForceEffective>();
	
	private DistanceComponent distanceComponent;
	
	/**最大高度*/
	private int maxHeight;
	
	/**
	 * False while the pause menu is up; onSceneRefresh does nothing then, and replay resumes the
	 * game if it is still false.
	 */
	private boolean gameLive = true;
	
	private Image distanceLabelImage;
	
	private com.qy.hitmanball.component.Number distanceNumber;
	
	private HelpContainer helpContainer;
	
	private SuccessContainer successContainer;
	
	private Monument monument;
	
	private Topic topic;
	
	/**
	 * Current task read from GameDao at replay; onManBallStop compares it with the stored value to
	 * decide whether a task result is shown before the success screen.
	 */
	private long task;
	
	/**
	 * Number of spawned objects hit this round; it is squared in the coin reward.
	 */
	private int collideObjectCount;
	
	public GameController(Context context) {
		super();
		this.context = context;
		random = new Random();
		gameDao = new GameDao(context);
	}

	/**
	 * Called by the ManBall move-stop listener. It releases cloud and object bitmaps, detaches
	 * every remaining spawned object from collision and the scene, builds the round result and
	 * saves records and coins. Distance is ball x minus the start x, clamped at 0. Coins are
	 * max(1, distance / 100) plus the square of the hit count: x 2750 gives distance 750 and 7,
	 * and 3 hits add 9, for 16 coins. A zero distance still pays 1 coin.
	 */
	private void onManBallStop() {
		BitmapFactoryNoScale.recycle(R.drawable.cloud1);
		BitmapFactoryNoScale.recycle(R.drawable.cloud2);
		BitmapFactoryNoScale.recycle(R.drawable.cloud3);
		BitmapFactoryNoScale.recycle(R.drawable.cloud_big1);
		BitmapFactoryNoScale.recycle(R.drawable.cloud_big2);
		for(ForceEffective forceEffective : forceEffectives) {
			manBall.removeCollideable(forceEffective);
			scene.removeSpirit(forceEffective);
		}
		BitmapFactoryNoScale.recycle(R.drawable.airplan_1);
		BitmapFactoryNoScale.recycle(R.drawable.airplan_2);
		BitmapFactoryNoScale.recycle(R.drawable.fireballoon1);
		BitmapFactoryNoScale.recycle(R.drawable.fireballoon2);
		BitmapFactoryNoScale.recycle(R.drawable.fireballoon3);
		BitmapFactoryNoScale.recycle(R.drawable.zsj_01);
		BitmapFactoryNoScale.recycle(R.drawable.zsj_02);
		BitmapFactoryNoScale.recycle(R.drawable.bangalore);
		BitmapFactoryNoScale.recycle(R.drawable.car);
		BitmapFactoryNoScale.recycle(R.drawable.tank);
		if(successContainer != null) {
			ResultPO resultPO = new ResultPO();
			int distance = (int)(manBall.getX() - MAN_BALL_INIT_X);
			if(distance < 0) {
				distance = 0;
			}
			resultPO.setDistance(distance);
			resultPO.setMaxHeight(maxHeight);
			resultPO.setCollideObjectCount(collideObjectCount);
			resultPO.setMoney(Math.max(1, resultPO.getDistance() / 100) + resultPO.getCollideObjectCount() * resultPO.getCollideObjectCount());
			int today = gameDao.getTodayMaxDistance();
			resultPO.setTodayMaxDistance(today);
			int total = gameDao.getTotalMaxDistance();
			resultPO.setTotalMaxDistance(total);
			// The all-time record is only compared once the day's record is beaten, and the
			// new-record flag is set only when both are beaten.
			if(resultPO.getDistance() > today) {//打破当天记录
				gameDao.setTodayMaxDistance(resultPO.getDistance());
				if(resultPO.getDistance() > total) {//打破总记录
					gameDao.setTotalMaxDistance(resultPO.getDistance());
					resultPO.setNewRecord(true);
				}
				
			}
			gameDao.setMoney(gameDao.getMoney() + resultPO.getMoney());
			successContainer.setResultPO(resultPO);
			// Stop phase: touches fall through the switch, refresh work ends, cloud making halts
			// and the pause button is hidden so the round cannot be paused over the result.
			plan = PLAN_STOP;
			((GameScene)scene).stopMakeCloud();
			pauseButton.setVisible(false);
		}
		
		// If the stored task differs from the one captured at replay, a new task is made from the
		// round's task and the task result is shown first; the success screen then opens from its
		// Over callback.
		long oldTask = gameDao.getCurrentTask();
		if(oldTask != task) {
			long newTask = Task.makeTask(task);
			gameDao.setCurrentTask(newTask);
			gameDao.setCompleteTask(gameDao.getCompleteTask());
			
			TaskResultContainer taskResultContainer = new TaskResultContainer(context);
			if(taskResultContainer != null) {
				taskResultContainer.setTask(oldTask, newTask);
				taskResultContainer.setOver(new TaskResultContainer.Over() {
					
					@Override
					public void onOver() {
						successContainer.setVisible(true);
						scene.getMainContainer().addComponent(successContainer);
						successContainer.start();
						SoundManager.play(22);
					}
				});
				taskResultContainer.show();
			}
		} else {
			successContainer.setVisible(true);
			scene.getMainContainer().addComponent(successContainer);
			successContainer.start();
			SoundManager.play(22);
		}
	}
	
	/**
	 * Loads the shared bitmaps of spawned objects, explosions and clouds; init calls it before any
	 * of those sprites are created.
	 */
	private void initAllBitmaps() {
		Airplan.initBitmaps(context);
		
		Whirlybird.initBitmaps(context);
		Bangalore.initBitmaps(context);
		Tank.initBitmaps(context);
		Car.initBitmaps(context);
		FireBalloon.initBitmaps(context);
		Bomb.initBitmaps(context);
		CloudBig1.initBitmaps(context);
		CloudBig2.initBitmaps(context);
		CloudSmall1.initBitmaps(context);
	}
	
	/**
	 * Scales the rolling smoke by horizontal force, with 200 as full size: forceX 100 gives 0.5
	 * and a 116 by 78 smoke. Below 0.1 (forceX under 20, or negative) the smoke is taken off and
	 * marked not live, so the next strong roll adds it again, restarts it and plays its sound
	 * once.
	 */
	protected void onManBallScroll() {
		float movPercent = Math.min(1, manBall.getForceX() / 200f);
		if(movPercent < 0.1) {
			scene.removeSpirit(scrollSmoke);
			scrollSmoke.setLive(false);
		} else {
			scrollSmoke.setWidth((int)(232 * movPercent));
			scrollSmoke.setHeight((int)(157 * movPercent));
			scrollSmoke.setX(manBall.getX());
			scrollSmoke.setY(manBall.getY() - 33);
			if(!scrollSmoke.isLive()) {
				scene.addSpirit(scrollSmoke);
				scrollSmoke.start();
				SoundManager.play(17);
			}
		}
	}

	/**
	 * Moves the ground-hit smoke to the ball and calls init before start, so each ground contact
	 * replays the effect from its beginning.
	 */
	protected void onManBallCollideGround() {
		collideGroundSmoke.setX(manBall.getX());
		collideGroundSmoke.setY(manBall.getY());
		collideGroundSmoke.init();
		collideGroundSmoke.start();
	}
	
	/**
	 * Runs on every scene refresh, but only while unpaused and flying.
	 */
	private void onSceneRefresh() {
		if(gameLive && plan == PLAN_FLYING) {
			for(ForceEffective forceEffective : forceEffectives) {
				// Objects the camera reports as too far are detached from collision and the scene
				// now, and dropped from the list after the loop.
				if(camera.tooFar((int)forceEffective.getX(), (int)forceEffective.getY())) {
					manBall.removeCollideable(forceEffective);
					scene.removeSpirit(forceEffective);
					willRemoveForceEffectives.add(forceEffective);
				}
			}
			if(willRemoveForceEffectives != null && !willRemoveForceEffectives.isEmpty()) {
				forceEffectives.removeAll(willRemoveForceEffectives);
				willRemoveForceEffectives.clear();
			}
			// The isVisible check makes this run once per round: when the peasant leaves view, its
			// frames, its weapon bitmap, the monument and its digit bitmap are released.
			if(peasant.isVisible() && camera.tooFar((int)peasant.getX(), (int)peasant.getY())) {
				peasant.setVisible(false);
				BitmapFactoryNoScale.recycle(R.drawable.peasant11);
				BitmapFactoryNoScale.recycle(R.drawable.peasant12);
				BitmapFactoryNoScale.recycle(R.drawable.peasant21);
				BitmapFactoryNoScale.recycle(R.drawable.peasant22);
				BitmapFactoryNoScale.recycle(R.drawable.peasant31);
				BitmapFactoryNoScale.recycle(R.drawable.peasant32);
				BitmapFactoryNoScale.recycle(peasant.getWeapon().getBitmapGameId());
				monument.setVisible(false);
				BitmapFactoryNoScale.recycle(R.drawable.game_monument);
				BitmapFactoryNoScale.recycle(R.drawable.numbers3);
			}
			// One chance in seven per refresh to spawn an object near the camera; the factory may
			// return null, and then nothing is added.
			if(random.nextInt(7) == 0) {
				ForceEffective forceEffective = ForceEffectiveFactory.create(camera, manBall, context);
				if(forceEffective != null) {
					manBall.addCollideable(forceEffective);
					scene.addSpirit(forceEffective);
					forceEffectives.add(forceEffective);
				}
			}
			Log.v("aaccc", forceEffectives.size() + "");
			
			// Distance counts from the start x, so it reads 0 at launch. maxHeight keeps the
			// largest y seen.
			distanceComponent.setDistance((int)manBall.getX() - MAN_BALL_INIT_X);
			if(maxHeight < manBall.getY()) {
				maxHeight = (int)manBall.getY();
			}
			
			distanceNumber.setValue((int)manBall.getX() - MAN_BALL_INIT_X);
			// Width is 22 px per character of the distance text: 1234 gives 4 characters and 88
			// px, and a minus sign counts as one.
			distanceNumber.setWidth((((int)manBall.getX() - MAN_BALL_INIT_X) + "").length() * 22);
		}
	}
	
	/**
	 * The first touch stops the rotating direction and starts the force gauge. The second fires
	 * the ball. Touches while flying or stopped do nothing.
	 */
	private void onSceneTouch() {
		switch(plan) {
		case PLAN_DIRECTION_SETTING:
			steeringWheelAndForce.startForce();
			plan = PLAN_FORCE_SETTING;
			break;
		case PLAN_FORCE_SETTING:
			steeringWheelAndForce.stop();
			
			peasant.hit();
			optical.flash(100);
			hit.hit();
			SoundManager.play(12);
			SoundManager.play(11);
			
			// Launch speed is gauge force times the weapon force at its level over 100, split by
			// the direction angle in radians. Gauge 50 with weapon force 200 gives 100, so
			// direction 0 yields mx 100 and my 0.
			int mx = (int)(steeringWheelAndForce.getForce() * peasant.getWeapon().getForce()[peasant.getWeapon().getLevel()] / 100 * Math.cos(steeringWheelAndForce.getDirection()));
			int my = (int)(steeringWheelAndForce.getForce() * peasant.getWeapon().getForce()[peasant.getWeapon().getLevel()] / 100 * Math.sin(steeringWheelAndForce.getDirection()));
			
			manBall.force(mx, my);
			
			plan = PLAN_FLYING;
			((GameScene)scene).startMakeCloud();
			break;
		case PLAN_FLYING:
			break;
		}
	}
	
	/**
	 * Only spawned objects react. The object applies its effect to the ball, an explosion starts
	 * at its spot (taking its speed when it has one), and it is detached from collision and the
	 * scene so it cannot be hit twice. It stays in forceEffectives until culled or until the round
	 * stops.
	 */
	private void onManBallCollide(Collideable collideable) {
		if(collideable instanceof ForceEffective) {
			((ForceEffective)collideable).effect(manBall);
			Bomb bomb = new Bomb(context);
			bomb.setX(((ForceEffective)collideable).getX());
			bomb.setY(((ForceEffective)collideable).getY());
			bomb.setWidth(168);
			bomb.setHeight(133);
			if(collideable instanceof HaveSpeed) {
				int speed = ((HaveSpeed)collideable).getSpeed();
				bomb.setSpeed(speed);
			}
			scene.addSpirit(bomb);
			bomb.start();
			SoundManager.play(13);
			
			manBall.removeCollideable(collideable);
			scene.removeSpirit((Spirit)collideable);
			collideObjectCount ++;
		}
		
	}

	/**
	 * Order matters: bitmaps load before sprites exist, components are built and wired, and replay
	 * at the end sets positions and the start state.
	 */
	@Override
	public void init() {
		initAllBitmaps();
		
		scene = new GameScene(context);
		camera = new Camera();
		manBall = new ManBall(context);
		peasant = new Peasant(context);
		optical = new Optical(context);
		hit = new Hit(context);
		pauseButton = new Button(context);
		
		resumeButton = new Button(context);
		resumeButton.setNormalBitmapByResourceId(R.drawable.pause_resume_normal);
		resumeButton.setTouchBitmapByResourceId(R.drawable.pause_resume_touch);
		// Pause-menu buttons stand in one column at x 325, 70 px apart (142, 212, 282). Voice on
		// and voice off share the 212 slot, and only one of them is visible at a time.
		resumeButton.setX(325);
		resumeButton.setY(142);
		resumeButton.setWidth(149);
		resumeButton.setHeight(55);
		resumeButton.setOnTouchListener(new TouchListener() {
			
			@Override
			public boolean onTouch(TouchEvent event) {
				if(event.getAction() == MotionEvent.ACTION_UP) {
					gameResume();
				}
				return true;
			}
		});
		
		voiceOnButton = new Button(context);
		voiceOnButton.setNormalBitmapByResourceId(R.drawable.pause_voice_on_normal);
		voiceOnButton.setTouchBitmapByResourceId(R.drawable.pause_voice_on_touch);
		voiceOnButton.setX(325);
		voiceOnButton.setY(212);
		voiceOnButton.setWidth(149);
		voiceOnButton.setHeight(55);
		voiceOnButton.setOnTouchListener(new TouchListener() {
			
			@Override
			public boolean onTouch(TouchEvent event) {
				if(event.getAction() == MotionEvent.ACTION_UP) {
					voiceOnClick();
				}
				return true;
			}
		});
		
		voiceOffButton = new Button(context);
		voiceOffButton.setNormalBitmapByResourceId(R.drawable.pause_voice_off_normal);
		voiceOffButton.setTouchBitmapByResourceId(R.drawable.pause_voice_off_touch);
		voiceOffButton.setX(325);
		voiceOffButton.setY(212);
		voiceOffButton.setWidth(149);
		voiceOffButton.setHeight(55);
		voiceOffButton.setOnTouchListener(new TouchListener() {
			
			@Override
			public boolean onTouch(TouchEvent event) {
				if(event.getAction() == MotionEvent.ACTION_UP) {
					voiceOffClick();
				}
				return true;
			}
		});
		
		helpButton = new Button(context);
		helpButton.setNormalBitmapByResourceId(R.drawable.btn_help_normal);
		helpButton.setTouchBitmapByResourceId(R.drawable.btn_help_touch);
		helpButton.setWidth(helpButton.getPhysicalWidth());
		helpButton.setHeight(helpButton.getPhysicalHeight());
		helpButton.setX(0);
		helpButton.setY(0);
		helpButton.setOnTouchListener(new TouchListener() {
			
			@Override
			public boolean onTouch(TouchEvent event) {
				if(event.getAction() == MotionEvent.ACTION_UP) {
					// The help panel is built on first use and kept inside the pause container, so
					// it appears only while the pause menu is shown.
					if(helpContainer == null) {
						helpContainer = new HelpContainer(context);
						helpContainer.setX(104);
						helpContainer.setY(13);
						helpContainer.setWidth(604);
						helpContainer.setHeight(433);
						pauseContainer.addComponent(helpContainer);
					}
					helpContainer.setVisible(true);
				}
				return true;
			}
		});
		
		exitButton = new Button(context);
		exitButton.setNormalBitmapByResourceId(R.drawable.pause_exit_normal);
		exitButton.setTouchBitmapByResourceId(R.drawable.pause_exit_touch);
		exitButton.setX(325);
		exitButton.setY(282);
		exitButton.setWidth(149);
		exitButton.setHeight(55);
		exitButton.setOnTouchListener(new TouchListener() {
			
			@Override
			public boolean onTouch(TouchEvent event) {
				if(event.getAction() == MotionEvent.ACTION_UP) {
					// Confirmation dialog: the negative choice just closes it, and the neutral
					// choice goes to backMainMenu.
					new AlertDialog.Builder(context)
					.setTitle("返回主菜单")
					.setMessage("是否返回主菜单？")
					.setNegativeButton("否", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							
						}
					})
					.setNeutralButton("是", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							backMainMenu();
						}
					})
					.show();
				}
				return true;
			}
		});
		
		// Full 800 by 480 overlay; gamePause adds it to the main container and gameResume removes
		// it.
		pauseContainer = new AlphaContainer(context);
		pauseContainer.addComponent(resumeButton);
		pauseContainer.addComponent(exitButton);
		pauseContainer.addComponent(voiceOnButton);
		pauseContainer.addComponent(voiceOffButton);
		pauseContainer.addComponent(helpButton);
		pauseContainer.setX(0);
		pauseContainer.setY(0);
		pauseContainer.setWidth(800);
		pauseContainer.setHeight(480);
		
		steeringWheelAndForce = new SteeringWheelAndForce(context);
		
		collideGroundSmoke = new CollideGroundSmoke(context);
		scrollSmoke = new ScrollSmoke(context);
		
		forceEffectives = new LinkedList<ForceEffective>();
		
		distanceComponent = new DistanceComponent(context);
		
		// These four listeners are the only routes from ManBall events into this controller.
		manBall.setCollideListener(new CollideListener() {
			
			@Override
			public void onCollide(CollideEvent event) {
				onManBallCollide(event.getCollideable());
			}
		});
		manBall.setCollideGroundListener(new CollideGroundListener() {
			
			@Override
			public void onCollide() {
				onManBallCollideGround();
			}
		});
		manBall.setScrollListener(new ScrollListener() {
			
			@Override
			public void onScroll() {
				onManBallScroll();
			}
		});
		manBall.setMoveStopListener(new ManBall.MoveStopListener() {
			
			@Override
			public void onStop() {
				onManBallStop();
			}
		});
		
		pauseButton.setNormalBitmapByResourceId(R.drawable.pause_normal);
		pauseButton.setTouchBitmapByResourceId(R.drawable.pause_touch);
		pauseButton.setOnTouchListener(new TouchListener() {
			
			@Override
			public boolean onTouch(TouchEvent event) {
				if(event.getAction() == MotionEvent.ACTION_UP) {
					gamePause();
				}
				return true;
			}
		});
		
		distanceLabelImage = new Image(context);
		distanceLabelImage.setX(20);
		distanceLabelImage.setY(420);
		distanceLabelImage.setWidth(54);
		distanceLabelImage.setHeight(30);
		distanceLabelImage.setBitmapResourceId(R.drawable.game_distance_label);
		
		distanceNumber = new com.qy.hitmanball.component.Number(context);
		distanceNumber.setX(80);
		distanceNumber.setY(425);
		distanceNumber.setHeight(22);
		distanceNumber.setType(1);
		
		monument = new Monument(context);
		monument.setX(2150);
		monument.setY(200);
		monument.setWidth(226);
		monument.setHeight(120);
		
		scene.setOnTouchListener(new TouchListener() {
			
			@Override
			public boolean onTouch(TouchEvent event) {
				// Throw input reacts to ACTION_DOWN only. The buttons react to ACTION_UP.
				if(event.getAction() == MotionEvent.ACTION_DOWN) {
					onSceneTouch();
				}
				return true;
			}
		});
		
		scene.setRefreshListener(new Scene.RefreshListener() {
			
			@Override
			public void onRefresh(int passTime) {
				onSceneRefresh();
			}
		});
		
		// The success screen gets a reference to this controller. It is added here, removed again
		// by replay, and re-added in onManBallStop.
		successContainer = new SuccessContainer(context);
		successContainer.setGameController(this);
		successContainer.setWidth(800);
		successContainer.setHeight(480);
		
		scene.getMainContainer().addComponent(successContainer);
		scene.addSpirit(monument);
		scene.addSpirit(peasant);
		scene.addSpirit(optical);
		scene.addSpirit(hit);
		scene.addSpirit(manBall);
		
		scene.getMainContainer().addComponent(pauseButton);
		scene.addSpirit(collideGroundSmoke);
		scene.getMainContainer().addComponent(distanceLabelImage);
		scene.getMainContainer().addComponent(distanceNumber);
		scene.getMainContainer().addComponent(steeringWheelAndForce);
		scene.getMainContainer().addComponent(distanceComponent);
		
		
		topic = new Topic(context);
		topic.setScene(scene);
		
		
		replay();
	}
	
	/**
	 * The off button is the one shown while sound is off, so pressing it turns sound on, saves the
	 * choice and swaps to the on button; voiceOnClick does the reverse. replay restores the pair
	 * from the saved setting.
	 */
	protected void voiceOffClick() {
		SoundManager.setVoice(true);
		gameDao.setVoice(true);
		voiceOnButton.setVisible(true);
		voiceOffButton.setVisible(false);
	}

	protected void voiceOnClick() {
		SoundManager.setVoice(false);
		gameDao.setVoice(false);
		voiceOnButton.setVisible(false);
		voiceOffButton.setVisible(true);
	}

	protected void exitGame() {
		director.exitGame();
	}

	/**
	 * Resets the round: sprite and HUD placement, the steering gauge (force 0, direction 0,
	 * rotation running), the camera, plan, maxHeight and the hit count. It is called from init,
	 * action and backMainMenu, and again for a new round.
	 */
	public void replay() {
		manBall.setX(MAN_BALL_INIT_X);
		manBall.setY(100);
		manBall.setWidth(67);
		manBall.setHeight(107);
		manBall.stand();
		
		peasant.setX(MAN_BALL_INIT_X - 70);
		peasant.setY(120);
		peasant.setWidth(75);
		peasant.setHeight(120);
		peasant.setWeapon(WeaponFactory.getCurrent(context));
		peasant.ready();
		peasant.setVisible(true);
		
		optical.setX(MAN_BALL_INIT_X - 70);
		optical.setY(160);
		optical.setWidth(166);
		optical.setHeight(143);
		
		hit.setX(MAN_BALL_INIT_X - 20);
		hit.setY(100);
		hit.setWidth(94);
		hit.setHeight(108);
		
		pauseButton.setX(740);
		pauseButton.setY(430);
		pauseButton.setWidth(44);
		pauseButton.setHeight(45);
		
		collideGroundSmoke.setHeight(100);
		collideGroundSmoke.setWidth(100);
		
		scrollSmoke.setHeight(157);
		scrollSmoke.setWidth(232);
		
		steeringWheelAndForce.setX(50);
		steeringWheelAndForce.setY(100);
		steeringWheelAndForce.setWidth(128);
		steeringWheelAndForce.setHeight(126);
		steeringWheelAndForce.setForce(0);
		steeringWheelAndForce.setDirection(0);
		steeringWheelAndForce.setDirectionSpeed(1);
		steeringWheelAndForce.setForceSpeed(100);
		steeringWheelAndForce.startRotation();
		steeringWheelAndForce.setVisible(true);
		
		distanceComponent.setX(67);
		distanceComponent.setY(0);
		distanceComponent.setWidth(666);
		distanceComponent.setHeight(69);
		distanceComponent.setMax(300000);
		distanceComponent.setMin(0);
		distanceComponent.setDistance(0);
		
		
		
		scene.setCamera(camera);
		scene.setGameSurfaceView(gameSurfaceView);
		scene.setFps(2000);
		scene.showFps(true);
		
		// The camera tracks the ball from here on, starting at the ball's start x.
		camera.autoFollow(manBall);
		camera.setX(MAN_BALL_INIT_X);
		camera.setY(200);
		camera.setScale(1f);
		camera.setScreenPhysicalHeight(CFG.SCREEN_HEIGHT);
		camera.setScreenPhysicalWidth(CFG.SCREEN_WIDTH);
		
		// Takes the success screen off so a new round starts without it.
		scene.getMainContainer().removeComponent(successContainer);
		
		
		plan = PLAN_DIRECTION_SETTING;
		
		maxHeight = 0;
		
		collideObjectCount = 0;
		
		if(gameDao.isVoice()) {
			voiceOnButton.setVisible(true);
			voiceOffButton.setVisible(false);
		} else {
			voiceOnButton.setVisible(false);
			voiceOffButton.setVisible(true);
		}
		
		pauseButton.setVisible(true);
		
		// A replay from the pause menu must also clear the pause state, or the overlay would stay
		// and refresh would stay off.
		if(!gameLive) {
			gameResume();
		}
		
		distanceNumber.setValue(0);
		distanceNumber.setWidth("0".length() * 22);
		
		monument.setDistance(gameDao.getTotalMaxDistance());
		monument.setVisible(true);
		
		// Captured here so onManBallStop can tell whether the stored task changed during the
		// round.
		task = gameDao.getCurrentTask();
	}
	
	/**
	 * Starts the scene and sets the static start time only if it is still 0. When expEnd is set,
	 * every call moves that start time back by 5 minutes. The buyed flag is refreshed, and replay
	 * resets the round.
	 */
	@Override
	public void action() {
		scene.action();
		if(GameScene.startTime == 0) {
			GameScene.startTime = System.currentTimeMillis();
		}
		GameScene.expEnd = new GameDao(context).getExpEnd();
		if(GameScene.expEnd) {
			GameScene.startTime -= 5 * 60000;
		}
		GameScene.buyed = new GameDao(context).getBuyed();
		replay();
	}

	@Override
	public void pause() {
		scene.pause();
	}

	/**
	 * Null-guarded because stop may come before init has made the scene.
	 */
	@Override
	public void stop() {
		if(scene != null) {
			scene.stop();
		}
	}
	
	/**
	 * Resets the round first, so a later return starts fresh, then pauses the scene and hands
	 * control to the main menu.
	 */
	public void backMainMenu() {
		replay();
		pause();
		director.mainMenu();
		SoundManager.stop(8);
	}

	/**
	 * Only spawned objects that implement GameLive are paused. Clearing gameLive stops refresh
	 * work, and hiding the pause button keeps the overlay from being added twice.
	 */
	public void gamePause() {
		manBall.gamePause();
		for(ForceEffective forceEffective : forceEffectives) {
			if(forceEffective instanceof GameLive) {
				((GameLive)forceEffective).gamePause();
			}
		}
		collideGroundSmoke.gamePause();
		scrollSmoke.gamePause();
		steeringWheelAndForce.gamePause();
		peasant.gamePause();
		scene.getMainContainer().addComponent(pauseContainer);
		((GameScene)scene).gamePause();
		
		gameLive = false;
		
		pauseButton.setVisible(false);
	}
	
	/**
	 * Mirror of gamePause: each part resumes, the overlay is removed, refresh work restarts and
	 * the pause button comes back.
	 */
	public void gameResume() {
		manBall.gameResume();
		for(ForceEffective forceEffective : forceEffectives) {
			if(forceEffective instanceof GameLive) {
				((GameLive)forceEffective).gameResume();
			}
		}
		collideGroundSmoke.gameResume();
		scrollSmoke.gameResume();
		steeringWheelAndForce.gameResume();
		peasant.gameResume();
		scene.getMainContainer().removeComponent(pauseContainer);
		((GameScene)scene).gameResume();
		
		gameLive = true;
		pauseButton.setVisible(true);
	}
	
}
