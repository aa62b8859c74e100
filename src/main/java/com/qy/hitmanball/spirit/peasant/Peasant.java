/*
 * Animates the player figure holding its current weapon. While ready, update swaps between two
 * idle poses every 200 ms; hit() switches to a swing pose and holds it. Each pose is drawn as a
 * back layer, then the weapon scaled to its level size, then a front layer over it, so the weapon
 * appears gripped. setWeapon must be called before draw, and gamePause and gameResume stop and
 * restart the pose timer.
 */
package com.qy.hitmanball.spirit.peasant;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.qy.hitmanball.animation.Animation;
import com.qy.hitmanball.animation.GameLive;
import com.qy.hitmanball.camera.Camera;
import com.qy.hitmanball.egame.R;
import com.qy.hitmanball.spirit.Spirit;
import com.qy.hitmanball.util.BR;
import com.qy.hitmanball.weapon.Weapon;

public class Peasant extends Spirit implements Animation, GameLive {

	/**
	 * status starts at 0, so a new peasant is ready without a call to ready().
	 */
	private static final int STATUS_READY = 0, STATUS_HIT = 1;
	private int status;
	private int bitmapIndex = 0;
	private int surplusTime;
	private Weapon weapon;
	private BR bitmap11, bitmap12, bitmap21, bitmap22, bitmap31, bitmap32,
			bitmapWeapon;
	private boolean gameLive = true;

	public Peasant(Context context) {
		super(context);
		bitmap11 = new BR(context.getResources(), R.drawable.peasant11);
		bitmap12 = new BR(context.getResources(), R.drawable.peasant12);
		bitmap21 = new BR(context.getResources(), R.drawable.peasant21);
		bitmap22 = new BR(context.getResources(), R.drawable.peasant22);
		bitmap31 = new BR(context.getResources(), R.drawable.peasant31);
		bitmap32 = new BR(context.getResources(), R.drawable.peasant32);
	}

	public Rect getRenderRect() {
		return null;
	}

	@Override
	public void update(int passTime) {
		if (gameLive) {
			switch (status) {
			case STATUS_READY:
				surplusTime -= passTime;
				// surplusTime starts at 0, so the first update with a positive passTime flips the
				// pose at once. After that, a flip comes each time the 200 ms budget is used up.
				if (surplusTime < 0) {
					// Coming from the swing pose (index 2), ready() leaves the index as it is, so
					// the first flip lands on pose 1.
					bitmapIndex = (bitmapIndex + 1) % 2;
					surplusTime = 200;
				}
				break;
			case STATUS_HIT:
				// The swing pose is held, and nothing changes until ready() is called.
				break;
			default:
				break;
			}
		}

	}

	public void ready() {
		status = STATUS_READY;
	}

	public void hit() {
		status = STATUS_HIT;
		bitmapIndex = 2;
	}

	@Override
	public void draw(Camera camera, Canvas canvas) {
		if (bitmapIndex == 0) {
			canvas.drawBitmap(bitmap11.get(), -getPhysicalWidth() * anchorX,
					-getPhysicalHeight() * anchorY, null);
			canvas.save();
			// Offsets (18, 52) here and (18, 53) in the second pose place the grip point relative
			// to the figure's top-left corner.
			canvas.translate(-getPhysicalWidth() * anchorX + 18,
					-getPhysicalHeight() * anchorY + 52);
			// The scale converts the weapon image to the size for the weapon's current level; a
			// 100-pixel-wide image with a level width of 50 gives a factor of 0.5.
			canvas.scale(
					(float) weapon.getWidth()[weapon.getLevel()]
							/ bitmapWeapon.get().getWidth(),
					(float) weapon.getHeight()[weapon.getLevel()]
							/ bitmapWeapon.get().getHeight());
			// This draw comes after the scale, so getHandX and getHandY are in the weapon image's
			// own pixels, and shifting by them puts the hand point on the grip.
			canvas.drawBitmap(bitmapWeapon.get(), -weapon.getHandX(),
					-weapon.getHandY(), null);
			canvas.restore();
			canvas.drawBitmap(bitmap12.get(), -getPhysicalWidth() * anchorX,
					-getPhysicalHeight() * anchorY, null);
		} else if (bitmapIndex == 1) {
			canvas.drawBitmap(bitmap21.get(), -getPhysicalWidth() * anchorX,
					-getPhysicalHeight() * anchorY, null);
			canvas.save();
			canvas.translate(-getPhysicalWidth() * anchorX + 18,
					-getPhysicalHeight() * anchorY + 53);
			canvas.scale(
					(float) weapon.getWidth()[weapon.getLevel()]
							/ bitmapWeapon.get().getWidth(),
					(float) weapon.getHeight()[weapon.getLevel()]
							/ bitmapWeapon.get().getHeight());
			canvas.drawBitmap(bitmapWeapon.get(), -weapon.getHandX(),
					-weapon.getHandY(), null);
			canvas.restore();
			canvas.drawBitmap(bitmap22.get(), -getPhysicalWidth() * anchorX,
					-getPhysicalHeight() * anchorY, null);
		} else if (bitmapIndex == 2) {
			canvas.drawBitmap(bitmap31.get(), -getPhysicalWidth() * anchorX,
					-getPhysicalHeight() * anchorY, null);
			canvas.save();
			canvas.translate(-getPhysicalWidth() * anchorX + 50,
					-getPhysicalHeight() * anchorY + 46);
			// In the swing pose the weapon is tilted 30 degrees counterclockwise about the grip
			// before it is scaled.
			canvas.rotate(-30);
			canvas.scale(
					(float) weapon.getWidth()[weapon.getLevel()]
							/ bitmapWeapon.get().getWidth(),
					(float) weapon.getHeight()[weapon.getLevel()]
							/ bitmapWeapon.get().getHeight());
			canvas.drawBitmap(bitmapWeapon.get(), -weapon.getHandX(),
					-weapon.getHandY(), null);
			canvas.restore();
			canvas.drawBitmap(bitmap32.get(), -getPhysicalWidth() * anchorX,
					-getPhysicalHeight() * anchorY, null);
		}
		
	}

	@Override
	public int getPhysicalWidth() {
		return 75;
	}

	@Override
	public int getPhysicalHeight() {
		return 120;
	}

	public void setWeapon(Weapon weapon) {
		this.weapon = weapon;
		// The weapon's game image is loaded here, so setting a new weapon also changes what draw
		// renders.
		this.bitmapWeapon = new BR(context.getResources(),
				weapon.getBitmapGameId());
	}

	public Weapon getWeapon() {
		return weapon;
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
