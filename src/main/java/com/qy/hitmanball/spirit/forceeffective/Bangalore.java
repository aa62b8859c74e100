/*
 * Obstacle drawn from one shared image. checkCollide builds the ball's box and this object's box
 * from position, size and anchor, then lets RectMoveCollide decide using the ball's step dtX, dtY.
 * effect then strengthens the ball's force. initBitmaps must run before the first draw.
 */
package com.qy.hitmanball.spirit.forceeffective;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.qy.hitmanball.camera.Camera;
import com.qy.hitmanball.collide.RectMoveCollide;
import com.qy.hitmanball.egame.R;
import com.qy.hitmanball.spirit.manball.ManBall;
import com.qy.hitmanball.util.BR;

public class Bangalore extends ForceEffective{
	private static BR		bitmap;
	private RectMoveCollide rectMoveCollide;
	public static void initBitmaps(Context context) {
		bitmap = new BR(context.getResources(),R.drawable.bangalore);
	}
	
	public Bangalore(Context context) {
		super(context);
		rectMoveCollide = new RectMoveCollide();
		
	}
	
	@Override
	public boolean checkCollide(ManBall manBall, int dtX, int dtY) {
		// Y grows upward here: a ball at (100,50), 40 by 40, with anchors 0.5, gives left 80, top
		// 70, right 120, bottom 30.
		Rect rectA = new Rect((int)(manBall.getX()-manBall.getWidth()*manBall.getAnchorX()),
				(int)(manBall.getY()+manBall.getHeight()*manBall.getAnchorY()),
				(int)(manBall.getX()+manBall.getWidth()*(1-manBall.getAnchorX())),
				(int)(manBall.getY()-manBall.getHeight()*(1-manBall.getAnchorY())));
		Rect rectB = new Rect((int)(x-getWidth()*anchorX),
				(int)(y+getHeight()*anchorY),
				(int)(x+getWidth()*(1-anchorX)),
				(int)(y-getHeight()*(1-anchorY)));
		return rectMoveCollide.checkCollide(rectA, dtX, dtY, rectB);
	}

	@Override
	public void effect(ManBall manBall) {
		// Vertical force grows by 100 in its own direction: 250 becomes 350, -250 becomes -350,
		// and 0 stays 0.
		manBall.force((int)(manBall.getForceX()+100),(int)(manBall.getForceY()+Math.signum(manBall.getForceY())*100));
		
	}
	
	public Bitmap getRenderBitmap() {
		return bitmap.get();
	}

	@Override
	public void draw(Camera camera, Canvas canvas) {
		canvas.drawBitmap(getRenderBitmap(),-getPhysicalWidth()*anchorX,-getPhysicalHeight()*anchorY,null);
	}

	@Override
	public int getPhysicalWidth() {
		return 52;
	}

	@Override
	public int getPhysicalHeight() {
		return 69;
	}
}
