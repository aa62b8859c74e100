/*
 * Simulates and draws the struck character as a three-state machine: a breathing idle loop, a
 * ballistic flight started by force(), and a ground slide that slows to a stop. update() turns
 * elapsed milliseconds into positions computed from the last launch point and launch speed, not by
 * stepping from the previous frame, then calls moveTo. moveTo tests every registered collideable
 * against the step's offset before moving and reports hits to the collide listener. Other
 * listeners hear of ground bounces, each slide step and the end of the slide. Removals requested
 * during a hit are queued and applied after the check loop.
 */
package com.qy.hitmanball.spirit.manball;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;

import com.qy.hitmanball.animation.Animation;
import com.qy.hitmanball.animation.GameLive;
import com.qy.hitmanball.camera.Camera;
import com.qy.hitmanball.collide.CollideEvent;
import com.qy.hitmanball.collide.CollideListener;
import com.qy.hitmanball.collide.Collideable;
import com.qy.hitmanball.egame.R;
import com.qy.hitmanball.spirit.Spirit;
import com.qy.hitmanball.util.BR;
import com.qy.hitmanball.util.SoundManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**被击飞的人球
 */
public class ManBall extends Spirit implements Animation, GameLive {

	private static final int STATUS_STAND = 0;
	private static final int STATUS_FLY = 1;
	private static final int STATUS_SCROLL = 2;
	/**
	 * Gravity in units per second squared, negative so upward is positive y; it also serves as the
	 * deceleration while sliding.
	 */
	private static final float G = -300;
	private static final Random RANDOM = new Random();
	private BR fly2;
	private BR fly3;
	private BR fly4;
	private BR[] flyBitmaps;
	/**
	 * Starts at a random frame from 0 to 2 and is picked up by the next force().
	 */
	private int flyIndex;
	private BR bitmapFly;

	private CollideListener collideListener;
	private CollideGroundListener collideGroundListener;
	private ScrollListener scrollListener;
	private MoveStopListener moveStopListener;

	private BR[] standBitmaps;
	private BR[] scrollBitmaps;
	private int standIndex;
	private int scrollIndex;
	/**
	 * Launch speed in units per second; flight and slide positions are derived from this and
	 * startX/startY with allPassTime.
	 */
	private int startForceX;
	private int startForceY;
	private float startX;
	private float startY;

	private List<Collideable> collideables = new ArrayList<Collideable>();
	/**
	 * Queue filled by removeCollideable and drained after a collision pass, so the list is not
	 * changed while it is being iterated.
	 */
	private List<Collideable> willRemoveCollideables = new LinkedList<Collideable>();

	private int status = STATUS_STAND;
	private int fallCount = 0;
	/**
	 * Current velocity, recomputed in update from the launch values and elapsed time.
	 */
	private float forceX;

	private float forceY;
	private boolean live = false;
	/**
	 * Milliseconds since the last force() or since the slide began.
	 */
	private float allPassTime;
	/**
	 * Accumulates time for the breathing animation.
	 */
	private int tmpPassTime = 0;
	
	private boolean gameLive = true;

	public void setCollideListener(CollideListener collideListener) {
		this.collideListener = collideListener;
	}

	public void setCollideGroundListener(CollideGroundListener collideGroundListener) {
		this.collideGroundListener = collideGroundListener;
	}

	public void setScrollListener(ScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	public void setMoveStopListener(MoveStopListener moveStopListener) {
		this.moveStopListener = moveStopListener;
	}

	public ManBall(Context context) {
		super(context);

		fly2 = new BR(context.getResources(), R.drawable.manball2);
		fly3 = new BR(context.getResources(), R.drawable.manball3);
		fly4 = new BR(context.getResources(), R.drawable.manball4);
		// 按顺序存放飞行动画帧
		flyBitmaps = new BR[] { fly2, fly3, fly4, };
		flyIndex = RANDOM.nextInt(3);
		bitmapFly = fly2;

		// 按顺序存放站立动画帧
		standBitmaps = new BR[8];
		standBitmaps[0] = new BR(context.getResources(), R.drawable.breathe_1);
		standBitmaps[1] = new BR(context.getResources(), R.drawable.breathe_2);
		standBitmaps[2] = new BR(context.getResources(), R.drawable.breathe_3);
		standBitmaps[3] = new BR(context.getResources(), R.drawable.breathe_4);
		standBitmaps[4] = new BR(context.getResources(), R.drawable.breathe_5);
		standBitmaps[5] = new BR(context.getResources(), R.drawable.breathe_6);
		standBitmaps[6] = new BR(context.getResources(), R.drawable.breathe_7);
		standBitmaps[7] = new BR(context.getResources(), R.drawable.breathe_8);
		scrollBitmaps = new BR[3];
		scrollBitmaps[0] = new BR(context.getResources(), R.drawable.scroll_1);
		scrollBitmaps[1] = new BR(context.getResources(), R.drawable.scroll_2);
		scrollBitmaps[2] = new BR(context.getResources(), R.drawable.scroll_3);
	}

	public Bitmap getRenderBitmap() {
		Bitmap bitmap = null;
		switch (status) {
		case STATUS_STAND:
			bitmap = standBitmaps[standIndex].get();
			break;
		case STATUS_FLY:
			bitmap = bitmapFly.get();
			break;
		case STATUS_SCROLL:
			bitmap = scrollBitmaps[scrollIndex].get();
			break;
		}
		return bitmap;
	}

	public Rect getRenderRect() {
		return null;
	}

	/**
	 * Restarts the trajectory from the current position with the given velocity and a zeroed
	 * clock; update also calls it on each bounce.
	 */
	public void force(int forceX, int forceY) {
		startForceX = forceX;
		startForceY = forceY;

		live = true;

		status = STATUS_FLY;
		bitmapFly = flyBitmaps[flyIndex];
		allPassTime = 0;
		startX = this.getX();
		startY = this.getY();
	}

	@Override
	public void move(float x, float y) {
			// The arguments of move are offsets, so they are passed to checkCollide directly as
			// the step.
			if (collideListener != null) {
				synchronized (collideables) {
					if (!(collideables == null || collideables.isEmpty())) {
						for (Collideable collideable : collideables) {
							if (collideable.checkCollide(this, (int)x, (int)y)) {
								CollideEvent collideEvent = new CollideEvent();
								collideEvent.setCollideable(collideable);
								collideListener.onCollide(collideEvent);
							}
						}
						
						// Applying removals here, after the for loop, avoids a
						// ConcurrentModificationException when onCollide calls removeCollideable.
						if (!(willRemoveCollideables == null || willRemoveCollideables.isEmpty())) {
							synchronized (willRemoveCollideables) {
								collideables.removeAll(willRemoveCollideables);
								willRemoveCollideables.clear();
							}
						}
					}
				}
			}
			super.move(x, y);
	}
	
	@Override
	public void moveTo(float x, float y) {
		if(collideListener != null){
			synchronized (collideables) {
				// The current position is saved so checkCollide receives the offset of this step
				// rather than the absolute target.
				float tmpSrcX = this.x;
				float tmpSrcY = this.y;
				
				if (!(collideables == null || collideables.isEmpty())) {
					for (Collideable collideable : collideables) {
						if (collideable.checkCollide(this, (int)(x-tmpSrcX), (int)(y-tmpSrcY))) {
							CollideEvent collideEvent = new CollideEvent();
							collideEvent.setCollideable(collideable);
							collideListener.onCollide(collideEvent);
						}
					}
					
					if (!(willRemoveCollideables == null || willRemoveCollideables.isEmpty())) {
						synchronized (willRemoveCollideables) {
							collideables.removeAll(willRemoveCollideables);
							willRemoveCollideables.clear();
						}
					}
				}
			}
		}
		super.moveTo(x, y);
	}

	public void addCollideable(Collideable collidable) {
		synchronized (collideables) {
			collideables.add(collidable);
		}
	}
	
	/**
	 * Takes effect only at the next move or moveTo that has a listener set and a non-empty list.
	 */
	public void removeCollideable(Collideable collidable) {
		synchronized (willRemoveCollideables) {
			willRemoveCollideables.add(collidable);
		}
	}

	/**
	 * Resets the bounce count and rotation so the next flight starts aligned with its velocity.
	 */
	public void stand() {
		status = STATUS_STAND;
		fallCount = 0;
		rotate = 0;
		live = true;
	}

	public void fly() {
		status = STATUS_FLY;
	}

	public float getForceX() {
		return forceX;
	}

	public float getForceY() {
		return forceY;
	}

	@Override
	public void update(int passTime) {
		
		if (!gameLive) {
			return;
		}

		if (!live) {
			return;
		}

		switch (status) {
		case STATUS_STAND:
			tmpPassTime += passTime;
			// One breathing frame per 200 ms or more; the excess over 200 is discarded by
			// resetting to 0.
			if (tmpPassTime > 200) {
				standIndex = (standIndex + 1) % standBitmaps.length;
				tmpPassTime = 0;
			}
			break;
		case STATUS_FLY:
			allPassTime += passTime;
			// x = x0 + vx*t and y = y0 + vy*t + G/2*t*t with t in seconds; for startForceY 600
			// after 1 s, y is y0 + 450 and forceY is 300.
			float tmpX = startX + ((float) startForceX * allPassTime / 1000);
			float tmpY = startY + ((float) startForceY * allPassTime / 1000)
					+ (float) allPassTime / 1000f * (G / 2)
					* ((float) allPassTime / 1000);
			forceX = startForceX;
			forceY = startForceY + (float) allPassTime / 1000f * G;
			moveTo(tmpX, tmpY);

			// 落地
			if (this.getY() - height * anchorY <= 0 && forceY < 0) {
				fallCount++;
				// Adding 1 or 2 modulo 3 always picks a different flight frame, for example 2
				// becomes 0 or 1.
				flyIndex = (flyIndex + 1 + RANDOM.nextInt(2)) % 3;
				Log.v("aaccc", flyIndex + "");
				bitmapFly = flyBitmaps[flyIndex];

				//碰撞音效
				SoundManager.play(31 + RANDOM.nextInt(4));
				// Reverses and halves the vertical speed and keeps 90% of the horizontal; forceY
				// -400 and forceX 300 become 200 and 270 for the new arc.
				forceY = Math.abs(forceY);
				forceY *= 0.5f;
				forceX *= 0.9f;
				force((int) (forceX), (int) (forceY));

				// 弹起速度过小时转为地面滚动
				if (forceY < 50) {
					y = 50f;
					status = STATUS_SCROLL;
					forceY = 0f;

					rotate = (float) (-Math.PI / 2);

					startForceX = (int) forceX;
					allPassTime = 0;
					startX = x;
					startY = y;
					break;
				} else {
					if (collideGroundListener != null) {
						collideGroundListener.onCollide();
					}
				}
			}

			// 计算自转角度
			if (forceX != 0) {
				// Before the first bounce the body points along its velocity using
				// atan(forceY/forceX); after that it spins by 0.015 rad per ms.
				if (fallCount == 0) {
					rotate = -(float) (Math.PI / 2 - (float) Math.atan(forceY / forceX));
				} else {
					rotate -= 0.015f * passTime;
				}
			}
			break;
		case STATUS_SCROLL:
			allPassTime += passTime;

			// Advances one slide frame per update call, regardless of passTime.
			scrollIndex = (scrollIndex + 1) % scrollBitmaps.length;

			// Gravity acts as friction along x; starting at 270 the speed reaches 0 after 0.9 s,
			// having covered 270*0.9 - 150*0.81 = 121.5.
			float tmpScrollX = startX + ((float) startForceX * allPassTime / 1000)
					+ (float) allPassTime / 1000f * (G / 2)
					* ((float) allPassTime / 1000);
			float tmpScrollY = startY;
			moveTo(tmpScrollX, tmpScrollY);

			forceX = startForceX + (float) allPassTime / 1000f * G;

			// 滚动停止
			if (forceX <= 0) {
				live = false;
				if (moveStopListener != null) {
					moveStopListener.onStop();
				}
			}

			if (scrollListener != null) {
				scrollListener.onScroll();
			}

			break;
		}
	}

	@Override
	public void draw(Camera camera, Canvas canvas) {
		Bitmap bitmap = getRenderBitmap();
		canvas.drawBitmap(bitmap, -this.getPhysicalWidth()
				* anchorX, -getPhysicalHeight() * anchorY, null);
	}

	@Override
	public int getPhysicalWidth() {
		return 67;
	}

	@Override
	public int getPhysicalHeight() {
		return 107;
	}

	public interface MoveStopListener {
		public void onStop();
	}

	/**
	 * Resumes updates in whatever state the status already holds.
	 */
	public void start() {
		live = true;
	}

	public void stop() {
		live = false;
	}

	@Override
	public void gamePause() {
		gameLive = false;
	}

	@Override
	public void gameResume() {
		gameLive = true;
	}

}
