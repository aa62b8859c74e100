/*
 * A modal "about" panel: a dimmed full-screen backdrop, a 604x433 background image, a close
 * button, and lines of text drawn over them. The close button's listener clears the container's
 * visible flag when a touch is released.
 */
package com.qy.hitmanball.component.container.about;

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

public class AboutContainer extends Container {

	private Button closeButton;
	
	private Paint bgPaint=new Paint();
	private Image bgImage;
	/**
	 * Text lines drawn top to bottom in this order, one per entry.
	 */
	public static final String[] about={
	"示例游戏工作室",
	"客服电话：000-00000000",
	"客服邮箱：support@mail.example",
	"免责声明：本游戏的版权归示",
	"例游戏工作室所有",
	"，游戏中的文字、图片等内容均",
	"为游戏版权所有者的个人态度或",
	"立场，中国电信对此不承担任何",
	"法律责任"};
	public AboutContainer(Context context) {
		super(context);
		bgPaint.setColor(Color.BLACK);
		bgPaint.setAlpha(100);
		bgImage=new Image(context);
		bgImage.setBitmapResourceId(R.drawable.about_bg);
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
		closeButton.setX(565);
		closeButton.setY(30);
		closeButton.setOnTouchListener(new TouchListener() {
			public boolean onTouch(TouchEvent touchEvent) {
				// Only ACTION_UP closes the window, but every touch returns true and is consumed.
				if(touchEvent.getAction()==MotionEvent.ACTION_UP){
					visible=false;
				}
				return true;
			}
		});
		addComponent(closeButton);
	}
	public void draw(Camera camera,Canvas canvas){
		// A very large rectangle at alpha 100 darkens everything behind the panel.
		canvas.drawRect(-10000, -10000, 10000, 10000, bgPaint);
		super.draw(camera, canvas);
		// The clip is applied after super.draw, so only the text drawn below is limited to
		// 800x480.
		canvas.clipRect(0, 0, 800, 480);
		Paint p=new Paint();
		p.setColor(Color.WHITE);
		p.setStyle(Paint.Style.FILL);
		p.setTextAlign(Paint.Align.LEFT);
		p.setTextSize(20);
		for(int i=0;i<about.length;++i){
			// Lines sit 22 px apart from the left edge at 187: the first at y=110, the ninth at
			// y=286.
			canvas.drawText(about[i], 187, i*22+110, p);
		}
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
