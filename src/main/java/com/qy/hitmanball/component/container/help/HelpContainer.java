/*
 * A modal help panel that shows a 604x433 help image over a dimmed screen, with a close button.
 * Releasing the button hides the panel and recycles the help image.
 */
package com.qy.hitmanball.component.container.help;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.qy.hitmanball.camera.Camera;
import com.qy.hitmanball.component.Button;
import com.qy.hitmanball.component.Image;
import com.qy.hitmanball.component.container.Container;
import com.qy.hitmanball.egame.R;
import com.qy.hitmanball.touch.TouchEvent;
import com.qy.hitmanball.touch.TouchListener;
import com.qy.hitmanball.util.BitmapFactoryNoScale;

public class HelpContainer extends Container {

	private Button closeButton;
	
	private Paint bgPaint=new Paint();
	/**
	 * Background image that fills the whole panel; its resource is recycled when the panel closes.
	 */
	private Image bgImage;
	public HelpContainer(Context context) {
		super(context);
		bgPaint.setColor(Color.BLACK);
		bgPaint.setAlpha(100);
		bgImage=new Image(context);
		// The same resource id is passed to BitmapFactoryNoScale.recycle when the panel is closed.
		bgImage.setBitmapResourceId(R.drawable.help_bg);
		bgImage.setX(0);
		bgImage.setY(0);
		bgImage.setWidth(604);
		bgImage.setHeight(433);
		addComponent(bgImage);
		closeButton=new Button(context);
		closeButton.setNormalBitmapByResourceId(R.drawable.shop_btn_close_normal);
		closeButton.setTouchBitmapByResourceId(R.drawable.shop_btn_close_touch);
		closeButton.setWidth(46);
		closeButton.setHeight(52);
		// The button sits at the panel's top-right: x 565 plus width 46 reaches 611, a little past
		// the 604 panel width.
		closeButton.setX(565);
		closeButton.setY(30);
		closeButton.setOnTouchListener(new TouchListener() {
			public boolean onTouch(TouchEvent touchEvent) {
				// Only ACTION_UP closes the window. Every touch is consumed by returning true.
				if(touchEvent.getAction()==MotionEvent.ACTION_UP){
					visible=false;
					BitmapFactoryNoScale.recycle(R.drawable.help_bg);//隐藏之后回收help窗口的图片
				}
				return true;
			}
		});
		addComponent(closeButton);
	}
	public void draw(Camera camera,Canvas canvas){
		// A very large rectangle at alpha 100 dims everything behind the panel before the image
		// and button are drawn.
		canvas.drawRect(-10000, -10000, 10000, 10000, bgPaint);
		super.draw(camera, canvas);
	}
	@Override
	public int getPhysicalWidth() {
		return 604;
	}

	@Override
	public int getPhysicalHeight() {
		return 433;
	}

}
