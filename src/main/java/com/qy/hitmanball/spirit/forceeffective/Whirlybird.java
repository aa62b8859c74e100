/*
 * Moving obstacle that alternates two shared frames and moves right while gameLive is set, which
 * gamePause and gameResume switch. checkCollide hands the ball's box, its step dtX, dtY and this
 * object's box to RectMoveCollide, and effect then boosts the ball's force. initBitmaps must run
 * before update or draw.
 */
package com.qy.hitmanball.spirit.forceeffective;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.qy.hitmanball.animation.Animation;
import com.qy.hitmanball.animation.GameLive;
import com.qy.hitmanball.camera.Camera;
import com.qy.hitmanball.collide.Collideable;
import com.qy.hitmanball.collide.RectMoveCollide;
import com.qy.hitmanball.egame.R;
import com.qy.hitmanball.spirit.manball.ManBall;
import com.qy.hitmanball.util.BR;

public class Whirlybird extends ForceEffective implements Collideable,HaveSpeed,Animation,GameLive{
	private static RectMoveCollide rectMoveCollide;
	private static BR[]		bitmaps;
	private int				bitmapIndex;
	/**
	 * True at creation, so movement starts without gameResume.
	 */
	private boolean			gameLive = true;
	
	public Whirlybird(Context context) {
		super(context);
		
		rectMoveCollide = new RectMoveCollide();
	}
	
	public static void initBitmaps(Context context) {
		bitmaps = new BR[2];
		bitmaps[0]  = new BR(context.getResources(),R.drawable.zsj_01);
		bitmaps[1]  = new BR(context.getResources(),R.drawable.zsj_02);
		
	}

	public void freeFly() {
		
		
	}
	
	@Override
	public boolean checkCollide(ManBall manBall, int dtX, int dtY) {
		Rect rectA = new Rect((int)(manBall.getX()-manBall.getWidth()*manBall.getAnchorX()),
				(int)(manBall.getY()+manBall.getHeight()*manBall.getAnchorY()),
				(int)(manBall.getX()+manBall.getWidth()*(1-manBall.getAnchorX())),
				(int)(manBall.getY()-manBall.getHeight()*(1-manBall.getAnchorY())));
		// Own box, with y upward: x 500, y 200, width 100, height 60 and anchors 0.5 give left
		// 450, top 230, right 550, bottom 170.
		Rect rectB = new Rect((int)(x-getWidth()*anchorX),
				(int)(y+getHeight()*anchorY),
				(int)(x+getWidth()*(1-anchorX)),
				(int)(y-getHeight()*(1-anchorY)));
		return rectMoveCollide.checkCollide(rectA, dtX, dtY, rectB);
	}

	public Rect getRenderRect() {
		return null;
	}

	public Bitmap getRenderBitmap() {
		return  bitmaps[bitmapIndex].get();
	}

	@Override
	public void update(int passTime) {
		if(gameLive){
			// passTime*2000 is computed first, so passTime 10 moves x by 20. The frame flips 0, 1,
			// 0 on each update whatever passTime is.
			x += passTime*2000/1000;
			bitmapIndex = (bitmapIndex+1)%bitmaps.length;
		}
	}

	@Override
	public void effect(ManBall manBall) {
		// forceX 100 becomes 110; forceY gains 100 in either sign, so -100 becomes 0.
		manBall.force((int)(manBall.getForceX()*1.1f),(int)(manBall.getForceY()+100));
		
	}

	@Override
	public void draw(Camera camera, Canvas canvas) {
		canvas.drawBitmap(getRenderBitmap(),-getPhysicalWidth()*anchorX,-getPhysicalHeight()*anchorY,null);
	}

	@Override
	public int getPhysicalWidth() {
		return 175;
	}

	@Override
	public int getPhysicalHeight() {
		return 93;
	}

	@Override
	public int getSpeed() {
		return 2000;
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
