/*
 * Plays a one-off intro: first a black screen on which the juQing image is revealed from the top
 * down, then a short cartoon in which two figures slide in, vs overlays appear and a fire loop
 * repeats for as long as draw() is called. The constructor composites a static 800x480 backdrop
 * once and loads every frame image. draw() is called once per tick and uses the story counter to
 * choose between drawStory and drawInFrame; frame advances only after the story phase ends. The
 * GameDao flag read in the constructor decides whether the story phase is skipped, and reInit sets
 * that flag and rewinds the cartoon.
 */
package com.qy.hitmanball.scene;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;

import com.qy.hitmanball.camera.Camera;
import com.qy.hitmanball.dao.GameDao;
import com.qy.hitmanball.egame.R;
import com.qy.hitmanball.util.BR;
import com.qy.hitmanball.util.BitmapFactoryNoScale;

public class PrepareScene extends Scene {

	/**
	 * Count of cartoon ticks drawn so far; it stays 0 during the story phase and draw() maps it to
	 * a case of drawInFrame.
	 */
	private int frame = 0;
	
	private BR bitmapBg11;
	private BR bitmapBg12;
	private BR bitmapBg13;
	private BR bitmapBg14;
	
	private BR bitmapBg21;
	private BR bitmapBg22;
	
	private BR bitmapPeasant1;
	private BR bitmapPeasant2;
	private BR bitmapJapanese1;
	private BR bitmapJapanese2;
	
	private BR bitmapVs11;
	private BR bitmapVs12;
	private BR bitmapVs13;
	
	private BR bitmapVs21;
	private BR bitmapVs22;
	private BR bitmapVs23;
	
	private BR bitmapFire1;
	private BR bitmapFire2;
	private BR bitmapFire3;
	
	/**
	 * Precomposited sky, sea and ground, drawn first in every cartoon frame so those layers are
	 * not rescaled each tick.
	 */
	private Bitmap bitmapBaseBg;
	
	/**
	 * Ticks left in the story phase. draw() decrements it every tick, so starting at 50 the story
	 * is shown on 50 ticks before the cartoon begins; drawStory also uses it to size the reveal.
	 */
	private float story = 50;
	private Bitmap juQing;
	GameDao gameDao;
	public PrepareScene(Context context) {
		super(context);
		// retry until the base bitmap can be allocated, freeing cached bitmaps on failure
		do {
			// ARGB_4444 uses half the memory of ARGB_8888. The loop only checks bitmapBaseBg, so
			// it ends as soon as that allocation succeeds.
			try {
				bitmapBaseBg = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_4444);
				juQing = BitmapFactoryNoScale.decodeResource(context.getResources(), R.drawable.juqing);
			} catch (Exception | OutOfMemoryError e) {
				e.printStackTrace();
				BitmapFactoryNoScale.recycleSome();
			}
		} while (bitmapBaseBg == null);
		
		Canvas canvas = new Canvas(bitmapBaseBg);
		
		BR bitmapSky = new BR(context.getResources(), R.drawable.sky);
		// A null source rectangle stretches the whole sky bitmap over the 800x480 target.
		canvas.drawBitmap(bitmapSky.get(), null, new Rect(0, 0, bitmapBaseBg.getWidth(), bitmapBaseBg.getHeight()), null);
		Bitmap bitmapSea = new BR(context.getResources(), R.drawable.sea).get();
		// The sea is scaled to full width, keeps its aspect ratio and is aligned to the bottom
		// edge. For a 400x100 sea the top is 480 - 100*800/400 = 280. Multiplying before dividing
		// keeps the integer result exact for longer.
		canvas.drawBitmap(bitmapSea, null, new Rect(0, bitmapBaseBg.getHeight() - bitmapSea.getHeight()*bitmapBaseBg.getWidth()/bitmapSea.getWidth(), bitmapBaseBg.getWidth(), bitmapBaseBg.getHeight()), null);
		Bitmap bitmapGround = new BR(context.getResources(), R.drawable.ground).get();
		// The ground uses the same bottom-aligned, width-fitted placement and is painted after the
		// sea, so it covers the sea's lower part.
		canvas.drawBitmap(bitmapGround, null, new Rect(0, bitmapBaseBg.getHeight() - bitmapGround.getHeight()*bitmapBaseBg.getWidth()/bitmapGround.getWidth(), bitmapBaseBg.getWidth(), bitmapBaseBg.getHeight()), null);
		
		bitmapBg11 = new BR(context.getResources(), R.drawable.pre_bg1_1);
		bitmapBg12 = new BR(context.getResources(), R.drawable.pre_bg1_2);
		bitmapBg13 = new BR(context.getResources(), R.drawable.pre_bg1_3);
		bitmapBg14 = new BR(context.getResources(), R.drawable.pre_bg1_4);
		
		bitmapBg21 = new BR(context.getResources(), R.drawable.pre_bg2_1);
		bitmapBg22 = new BR(context.getResources(), R.drawable.pre_bg2_2);
		
		bitmapPeasant1 = new BR(context.getResources(), R.drawable.pre_peasant_1);
		bitmapPeasant2 = new BR(context.getResources(), R.drawable.pre_peasant_2);
		bitmapJapanese1 = new BR(context.getResources(), R.drawable.pre_japanese_1);
		bitmapJapanese2 = new BR(context.getResources(), R.drawable.pre_japanese_2);
		
		bitmapVs11 = new BR(context.getResources(), R.drawable.pre_vs1_1);
		bitmapVs12 = new BR(context.getResources(), R.drawable.pre_vs1_2);
		bitmapVs13 = new BR(context.getResources(), R.drawable.pre_vs1_3);
		
		bitmapVs21 = new BR(context.getResources(), R.drawable.pre_vs2_1);
		bitmapVs22 = new BR(context.getResources(), R.drawable.pre_vs2_2);
		bitmapVs23 = new BR(context.getResources(), R.drawable.pre_vs2_3);
		
		bitmapFire1 = new BR(context.getResources(), R.drawable.pre_fire_1);
		bitmapFire2 = new BR(context.getResources(), R.drawable.pre_fire_2);
		bitmapFire3 = new BR(context.getResources(), R.drawable.pre_fire_3);
		gameDao = new GameDao(context);
		// When the stored flag is true the story phase is skipped, so the first draw() call
		// already shows cartoon frame 0.
		if(gameDao.getJuQing()) {
			story = 0;
		}
	}

	/**
	 * Draws cartoon frame f; switching on f+1 makes case n the n-th frame. Each case repaints the
	 * base backdrop first, so nothing from an earlier frame shows through. Rectangles may lie
	 * partly off the 800x480 screen; bitmaps are scaled into them and clipped by the canvas.
	 */
	private void drawInFrame(int f, Canvas canvas) {
		switch (f+1) {
		case 1:
			canvas.drawBitmap(bitmapBaseBg, 0, 0, null);
			break;
		case 2: {
			canvas.drawBitmap(bitmapBaseBg, 0, 0, null);
			canvas.drawBitmap(bitmapBg11.get(), 0, 0, null);
			
			// Frames 2 to 5 move the peasant image right (left edge -300, -200, -100, 0) and the
			// Japanese image left (left edge 700, 650, 550, 440), so the two slide toward each
			// other.
			Rect rectPeasant2 = new Rect(-300, 100, 30, 550);
			canvas.drawBitmap(bitmapPeasant2.get(), null, rectPeasant2, null);
			
			Rect rectJapanese2 = new Rect(700, -180, 1150, 450);
			canvas.drawBitmap(bitmapJapanese2.get(), null, rectJapanese2, null);
			
			break;
		}
		case 3 : {
			canvas.drawBitmap(bitmapBaseBg, 0, 0, null);
			canvas.drawBitmap(bitmapBg12.get(), 0, 0, null);
			
			Rect rectPeasant3 = new Rect(-200, 50, 150, 530);
			canvas.drawBitmap(bitmapPeasant2.get(), null, rectPeasant3, null);
			
			Rect rectJapanese3 = new Rect(650, -100, 1050, 500);
			canvas.drawBitmap(bitmapJapanese2.get(), null, rectJapanese3, null);
			
			break;
		}
		case 4: {
			canvas.drawBitmap(bitmapBaseBg, 0, 0, null);
			canvas.drawBitmap(bitmapBg13.get(), 0, 0, null);
			
			Rect rectPeasant4 = new Rect(-100, 0, 250, 500);
			canvas.drawBitmap(bitmapPeasant2.get(), null, rectPeasant4, null);
			
			Rect rectJapanese4 = new Rect(550, -150, 950, 570);
			canvas.drawBitmap(bitmapJapanese2.get(), null, rectJapanese4, null);
			
			break;
		}
		case 5: {
			canvas.drawBitmap(bitmapBaseBg, 0, 0, null);
			canvas.drawBitmap(bitmapBg14.get(), 0, 0, null);

			Rect rectPeasant5 = new Rect(0, 0, 343, 480);
			canvas.drawBitmap(bitmapPeasant2.get(), null, rectPeasant5, null);
			
			Rect rectJapanese5 = new Rect(440, 0, 850, 630);
			canvas.drawBitmap(bitmapJapanese2.get(), null, rectJapanese5, null);
			
			// The vs overlays are drawn after the figures, so they sit on top of them; frames 6
			// and 7 swap in the next image of each set at the same rectangles.
			Rect rectVs15 = new Rect(115, 0, 680, 480);
			canvas.drawBitmap(bitmapVs11.get(), null, rectVs15, null);
			
			Rect rectVs25 = new Rect(280, 140, 520, 340);
			canvas.drawBitmap(bitmapVs21.get(), null, rectVs25, null);
			
			break;
		}
		case 6: {
			canvas.drawBitmap(bitmapBaseBg, 0, 0, null);
			canvas.drawBitmap(bitmapBg21.get(), 0, 0, null);
			
			Rect rectPeasant6 = new Rect(-50, 0, 290, 480);
			canvas.drawBitmap(bitmapPeasant1.get(), null, rectPeasant6, null);
			
			Rect rectJapanese6 = new Rect(470, -10, 880, 600);
			canvas.drawBitmap(bitmapJapanese1.get(), null, rectJapanese6, null);
			
			Rect rectVs16 = new Rect(115, 0, 680, 480);
			canvas.drawBitmap(bitmapVs12.get(), null, rectVs16, null);
			
			Rect rectVs26 = new Rect(280, 140, 520, 340);
			canvas.drawBitmap(bitmapVs22.get(), null, rectVs26, null);
			
			break;
		}
		case 7: {
			canvas.drawBitmap(bitmapBaseBg, 0, 0, null);
			canvas.drawBitmap(bitmapBg22.get(), 0, 0, null);

			Rect rectPeasant7 = new Rect(0, 0, 343, 480);
			canvas.drawBitmap(bitmapPeasant2.get(), null, rectPeasant7, null);
			
			Rect rectJapanese7 = new Rect(440, 0, 850, 630);
			canvas.drawBitmap(bitmapJapanese2.get(), null, rectJapanese7, null);
			
			Rect rectVs17 = new Rect(115, 0, 680, 480);
			canvas.drawBitmap(bitmapVs13.get(), null, rectVs17, null);
			
			Rect rectVs27 = new Rect(280, 140, 520, 340);
			canvas.drawBitmap(bitmapVs23.get(), null, rectVs27, null);
			
			break;
		}
		case 8: {
			canvas.drawBitmap(bitmapBaseBg, 0, 0, null);
			canvas.drawBitmap(bitmapBg21.get(), 0, 0, null);

			Rect rectPeasant8 = new Rect(0, 0, 343, 480);
			canvas.drawBitmap(bitmapPeasant2.get(), null, rectPeasant8, null);
			
			Rect rectJapanese8 = new Rect(440, 0, 850, 630);
			canvas.drawBitmap(bitmapJapanese2.get(), null, rectJapanese8, null);
			
			// Frames 8 and 9 add the first two fire images over the figures, leading into the
			// looping default case.
			Rect rectFire8 = new Rect(250, 0, 500, 330);
			canvas.drawBitmap(bitmapFire1.get(), null, rectFire8, null);
			
			break;
		}
		case 9: {
			canvas.drawBitmap(bitmapBaseBg, 0, 0, null);
			canvas.drawBitmap(bitmapBg22.get(), 0, 0, null);
			
			Rect rectPeasant9 = new Rect(0, 0, 343, 480);
			canvas.drawBitmap(bitmapPeasant2.get(), null, rectPeasant9, null);
			
			Rect rectJapanese9 = new Rect(440, 0, 850, 630);
			canvas.drawBitmap(bitmapJapanese2.get(), null, rectJapanese9, null);
			
			Rect rectFire9 = new Rect(250, 0, 500, 330);
			canvas.drawBitmap(bitmapFire2.get(), null, rectFire9, null);
			
			break;
		}
		// Reached for f 9, 10 and 11 (cases 10 to 12). The background alternates by parity: f 9
		// and 11 use bitmapBg21, and f 10 uses bitmapBg22. The fire cycles with f%3: 9 gives fire
		// 1, 10 gives fire 2 and 11 gives fire 3. Here the fire is painted before the figures, so
		// they overlap it.
		default:
			canvas.drawBitmap(bitmapBaseBg, 0, 0, null);
			if (f%2 == 0) {
				canvas.drawBitmap(bitmapBg22.get(), 0, 0, null);
			} else {
				canvas.drawBitmap(bitmapBg21.get(), 0, 0, null);
			}
			
			Rect rectFire = new Rect(250, 0, 500, 330);
			if (f%3 == 0) {
				canvas.drawBitmap(bitmapFire1.get(), null, rectFire, null);
			} else if (f%3 == 1) {
				canvas.drawBitmap(bitmapFire2.get(), null, rectFire, null);
			} else {
				canvas.drawBitmap(bitmapFire3.get(), null, rectFire, null);
			}
			
			Rect rectPeasant = new Rect(0, 0, 343, 480);
			canvas.drawBitmap(bitmapPeasant2.get(), null, rectPeasant, null);
			
			Rect rectJapanese = new Rect(440, 0, 850, 630);
			canvas.drawBitmap(bitmapJapanese2.get(), null, rectJapanese, null);
			
			break;
		}
		
	}

	@Override
	public void draw(Camera camera, Canvas canvas) {
		
		// The story phase runs while story is above zero. After that, story keeps going negative,
		// which only keeps this branch chosen.
		if (story <= 0) {
			//画动画
			if (frame <= 8) {
				drawInFrame(frame, canvas);
			} else {
				// After the nine opening frames, frames 9, 10, 11 and 12 map to 9, 10, 11 and 9,
				// so the last three frames loop.
				drawInFrame((frame-9)%3+9, canvas);
			}
			
			frame++;
		} else {
			drawStory(canvas);
		}
		
		story -= 1;
	}
	
	public void drawStory(Canvas canvas) {
		//绘制黑色背景
		Paint paint = new Paint();
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(0, 0, 800, 480, paint);
		
		// Centres the image. Both the halving of 800 and the halving of the width are integer
		// arithmetic, done before conversion to float.
		float x = 800/2-juQing.getWidth()/2;
		float y = 480/2-juQing.getHeight()/2;
		
		// The save/restore pair undoes the clip, so later drawing on this canvas is not limited to
		// the reveal area.
		canvas.save();
		
		// reveal the story image progressively from the top
		float clipRectY = juQing.getHeight()*2*((50 - story) / 50);
		// REPLACE sets the clip to this rectangle instead of intersecting it with the current
		// clip.
		canvas.clipRect(x, y, x+juQing.getWidth(), y+clipRectY, Region.Op.REPLACE);
		canvas.drawBitmap(juQing, x, y, null);
		
		canvas.restore();
	}
	
	/**
	 * Rewinds the cartoon to frame 0 without touching story, and passes true to setJuQing; the
	 * constructor skips the story phase whenever getJuQing() returns true.
	 */
	public void reInit() {
		frame = 0;
		gameDao.setJuQing(true);
	}

}
