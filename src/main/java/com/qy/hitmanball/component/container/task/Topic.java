/*
 * Shows a one-line banner that slides in, holds, slides out and then removes itself from the
 * scene's main container. show resets the clock, adds the banner and rewinds both movers. update
 * then drives moverEnter during the first 500 time units and moverOut between 2500 and 3000, and
 * detaches the banner after 3000. setScene must be called before show, because show and the
 * removal step in update both use scene.
 */
package com.qy.hitmanball.component.container.task;

import android.content.Context;
import android.graphics.Color;

import com.qy.hitmanball.component.Image;
import com.qy.hitmanball.component.TextComponent;
import com.qy.hitmanball.component.container.Container;
import com.qy.hitmanball.egame.R;
import com.qy.hitmanball.mover.Mover;
import com.qy.hitmanball.mover.SimpleMoveFormula;
import com.qy.hitmanball.scene.Scene;
import com.qy.hitmanball.spirit.AutoRelease;

/**
 * 完成任务的主题
 */
public class Topic extends Container implements AutoRelease {
	
	// 用来显示文字
	private TextComponent textComponent;
	
	// 展示Topic的场景
	private Scene scene;
	
	/**
	 * moverEnter and moverOut take the same arguments except the third and fourth, 480 and 424,
	 * which are swapped, so each one plays the other's motion in reverse.
	 */
	private Mover moverEnter;
	
	private Mover moverOut;
	
	/**
	 * Time since the last show, compared against the 500, 2500 and 3000 boundaries in update.
	 */
	private int allPassTime;

	public Topic(Context context) {
		super(context);
		width = 433;
		height = 56;
		
		// 背景
		Image bgImage = new Image(context);
		bgImage.setX(0);
		bgImage.setY(0);
		bgImage.setWidth(433);
		bgImage.setHeight(56);
		bgImage.setBitmapResourceId(R.drawable.task_topic_bg);
		addComponent(bgImage);

		// 星星边框
		Image starBorder = new Image(context);
		starBorder.setX(10);
		starBorder.setY(10);
		starBorder.setWidth(35);
		starBorder.setHeight(35);
		starBorder.setBitmapResourceId(R.drawable.task_star_border);
		addComponent(starBorder);
		
		// 星号
		Image star = new Image(context);
		star.setX(14);
		star.setY(14);
		star.setWidth(28);
		star.setHeight(26);
		star.setBitmapResourceId(R.drawable.task_star_red);
		addComponent(star);
		
		// 提示
		textComponent = new TextComponent(context);
		textComponent.setX(50);
		textComponent.setY(14);
		textComponent.setWidth(400);
		textComponent.setHeight(60);
		textComponent.setTextSize(20);
		textComponent.setColor(Color.RED);
		addComponent(textComponent);
		
		moverEnter = new Mover(184, 184, 480, 424, 433, 433, 56, 56, 500, this, new SimpleMoveFormula());
		moverOut = new Mover(184, 184, 424, 480, 433, 433, 56, 56, 500, this, new SimpleMoveFormula());
	}
	
	@Override
	public void update(int passTime) {
		super.update(passTime);
		allPassTime += passTime;
		// The bounds are strict, so a step that lands exactly on 500 or 3000 updates neither
		// mover; with steps of 100, moverEnter runs for the steps ending at 100 through 400.
		if(allPassTime > 0 && allPassTime < 500) {
			moverEnter.update(passTime);
		}
		if(allPassTime > 2500 && allPassTime < 3000) {
			moverOut.update(passTime);
		}
		if(allPassTime > 3000) {
			// show adds the banner back and resets allPassTime to zero, so the same instance can
			// be shown again.
			scene.getMainContainer().removeComponent(this);
		}
	}

	@Override
	public int getPhysicalWidth() {
		return 433;
	}

	@Override
	public int getPhysicalHeight() {
		return 56;
	}

	public void show() {
		allPassTime = 0;
		scene.getMainContainer().addComponent(this);
		moverEnter.reInit();
		moverOut.reInit();
	}

	@Override
	public void setScene(Scene scene) {
		this.scene = scene;
	}
	
	public void setContent(String content) {
		textComponent.setText(content);
	}

}
