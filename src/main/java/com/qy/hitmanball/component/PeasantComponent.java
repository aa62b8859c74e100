/*
 * Animates a two-frame figure holding a weapon. update() flips between the frames every 200 ms of
 * passed time. draw() paints the frame's back layer, then the weapon scaled to its size for the
 * current level and placed by its hand point, then the frame's front layer on top. setWeapon must
 * run before draw.
 */
package com.qy.hitmanball.component;

import android.content.Context;
import android.graphics.Canvas;

import com.qy.hitmanball.animation.Animation;
import com.qy.hitmanball.camera.Camera;
import com.qy.hitmanball.egame.R;
import com.qy.hitmanball.util.BR;
import com.qy.hitmanball.weapon.Weapon;

public class PeasantComponent extends Component implements Animation{

	/**
	 * bitmap11 and bitmap12 are drawn before and after the weapon in frame 0; bitmap21 and
	 * bitmap22 in frame 1.
	 */
	private BR bitmap11, bitmap12, bitmap21, bitmap22;
	// 切换图片索引
	private int bitmapIndex;
	// 剩余动画时间
	private int surplusTime;
	private Weapon weapon;
	private BR bitmapWeapon;
	
	public PeasantComponent(Context context) {
		super(context);
		this.bitmap11 = new BR(context.getResources(), R.drawable.peasant11);
		this.bitmap12 = new BR(context.getResources(), R.drawable.peasant12);
		this.bitmap21 = new BR(context.getResources(), R.drawable.peasant21);
		this.bitmap22 = new BR(context.getResources(), R.drawable.peasant22);
	}
	@Override
	public void draw(Camera camera, Canvas c) {
		if(this.bitmapIndex == 0){
			c.drawBitmap(this.bitmap11.get(), 0, 0, null);
			
			c.save();
			// The translate sets where the weapon's hand point sits (y 52 here, 53 in the other
			// frame). The scale maps the weapon bitmap to the size the weapon lists for its level,
			// e.g. a 100x40 image with a level size of 50x20 is drawn at half size.
			c.translate(18, 52);
			c.scale(this.weapon.getWidth()[this.weapon.getLevel()] / (float) this.bitmapWeapon.get().getWidth() , this.weapon.getHeight()[this.weapon.getLevel()] / (float) this.bitmapWeapon.get().getHeight());
			// The hand point is given in bitmap pixels; offsetting by it puts that point at the
			// translated origin after scaling.
			c.drawBitmap(this.bitmapWeapon.get(), 
					- this.weapon.getHandX(), 
					- this.weapon.getHandY(), null);
			c.restore();
			
			c.drawBitmap(this.bitmap12.get(), 0, 0, null);
		}else if(this.bitmapIndex == 1){
			c.drawBitmap(this.bitmap21.get(), 0, 0, null);
			
			c.save();
			c.translate(18, 53);
			c.scale(this.weapon.getWidth()[this.weapon.getLevel()] / (float) this.bitmapWeapon.get().getWidth() , this.weapon.getHeight()[this.weapon.getLevel()] / (float) this.bitmapWeapon.get().getHeight());
			c.drawBitmap(this.bitmapWeapon.get(), 
					- this.weapon.getHandX(), 
					- this.weapon.getHandY(), null);
			c.restore();
			
			c.drawBitmap(this.bitmap22.get(), 0, 0, null);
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

	@Override
	public void update(int passTime) {
		// surplusTime starts at 0, so the first update with a positive passTime flips the frame.
		// E.g. 50 left with 60 passed gives -10, which flips and resets to 200; the overshoot is
		// not carried.
		this.surplusTime -= passTime;
		if(this.surplusTime<0){
			this.bitmapIndex = (this.bitmapIndex+1)%2;
			this.surplusTime = 200;
		}
	}

	public Weapon getWeapon() {
		return weapon;
	}

	public void setWeapon(Weapon weapon) {
		// draw indexes the size arrays by level, so level -1 cannot be used; a clone set to level
		// 0 is stored instead of changing the passed weapon.
		if(weapon.getLevel() != -1){
			this.weapon = weapon;
		}else{
			try {
				this.weapon = weapon.clone();
				this.weapon.setLevel(0);
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
		}
		
		
		this.bitmapWeapon = new BR(this.context.getResources(), weapon.getBitmapGameId());
	}

}
