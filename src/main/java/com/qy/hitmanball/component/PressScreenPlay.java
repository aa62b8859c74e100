/*
 * Draws a prompt image whose opacity pulses up and down. Each update moves alpha by 0.1, whatever
 * passTime is, and draw multiplies the image's alpha channel by it through a color matrix.
 */
package com.qy.hitmanball.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.qy.hitmanball.animation.Animation;
import com.qy.hitmanball.camera.Camera;
import com.qy.hitmanball.egame.R;
import com.qy.hitmanball.util.BR;

public class PressScreenPlay extends Component implements Animation{

	private BR bitmap;
	//为true时透明度递增，false时递减
	private boolean toBig;
	/**
	 * Starts at 0 with toBig false, so the first update gives -0.1 and turns the direction upward.
	 * The flip comes after the step, so alpha can go a little past 0 and 1.
	 */
	private float alpha;
	
	public PressScreenPlay(Context context) {
		super(context);
		this.bitmap = new BR(context.getResources(), R.drawable.press_screen_play);
	}

	@Override
	public void draw(Camera camera, Canvas c) {
		ColorMatrix colorMatrix = new ColorMatrix();
        // Only alpha is scaled, and RGB is kept; 0.5 draws the image at half opacity.
        colorMatrix.setScale(1, 1, 1, this.alpha);
 
        Paint paint=new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        
		c.drawBitmap(bitmap.get(), 0, 0, paint);
	}

	/**
	 * The size follows the bitmap.
	 */
	@Override
	public int getPhysicalWidth() {
		return bitmap.get().getWidth();
	}

	@Override
	public int getPhysicalHeight() {
		return bitmap.get().getHeight();
	}

	@Override
	public void update(int passTime) {
		if(this.toBig){
			this.alpha += 0.1f;
			if(this.alpha >= 1){
				this.toBig = false;
			}
		}else{
			this.alpha -= 0.1f;
			if(this.alpha <= 0){
				this.toBig = true;
			}
		}
	}

}
