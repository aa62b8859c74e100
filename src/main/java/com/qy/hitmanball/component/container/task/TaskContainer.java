/*
 * Builds a task panel from a background, three stacked text rows each prefixed by star images, and
 * a close button that hides the whole container when the touch is released. setTask turns a bit
 * mask into row texts by passing each set bit to Task.getContent and filling the rows from top to
 * bottom.
 */
package com.qy.hitmanball.component.container.task;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;

import com.qy.hitmanball.component.Button;
import com.qy.hitmanball.component.Image;
import com.qy.hitmanball.component.TextComponent;
import com.qy.hitmanball.component.container.Container;
import com.qy.hitmanball.egame.R;
import com.qy.hitmanball.task.Task;
import com.qy.hitmanball.touch.TouchEvent;
import com.qy.hitmanball.touch.TouchListener;

public class TaskContainer extends Container {

	private TextComponent[] tasks;
	
	private Button closeButton;

	public TaskContainer(Context context) {
		super(context);
		
		// 背景
		Image bgImage = new Image(context);
		bgImage.setX(0);
		bgImage.setY(20);
		bgImage.setWidth(433);
		bgImage.setHeight(127);
		bgImage.setBitmapResourceId(R.drawable.task_bg);
		addComponent(bgImage);

		Image starBorder = new Image(context);
		starBorder.setX(10);
		starBorder.setY(6);
		starBorder.setWidth(35);
		starBorder.setHeight(35);
		starBorder.setBitmapResourceId(R.drawable.task_star_border);
		
		Image star = new Image(context);
		star.setX(14);
		star.setY(10);
		star.setWidth(28);
		star.setHeight(26);
		star.setBitmapResourceId(R.drawable.task_star_black);

		
		tasks = new TextComponent[3];
		
		for(int i = 0; i < 3; ++i) {
			Container container = new Container(context) {
				@Override
				public int getPhysicalWidth() {
					return 433;
				}
				@Override
				public int getPhysicalHeight() {
					return 40;
				}
			};
			container.setX(0);
			// Rows sit at y 20, 60 and 100, stacking three 40-high rows over the background, which
			// starts at y 20.
			container.setY(i * 40 + 20);
			container.setWidth(433);
			container.setHeight(40);
			
			container.addComponent(starBorder);
			container.addComponent(star);
			
			// 任务文字
			tasks[i] = new TextComponent(context);
			tasks[i].setX(50);
			tasks[i].setY(10);
			tasks[i].setWidth(400);
			tasks[i].setHeight(60);
			tasks[i].setTextSize(20);
			tasks[i].setColor(Color.RED);
			container.addComponent(tasks[i]);
			
			addComponent(container);
		}

		// 关闭按钮
		closeButton = new Button(context);
		closeButton.setNormalBitmapByResourceId(R.drawable.task_btn_close_normal);
		closeButton.setTouchBitmapByResourceId(R.drawable.task_btn_close_touch);
		closeButton.setWidth(35);
		closeButton.setHeight(34);
		// x 408 plus a width of 35 ends at 443, the container's physical width.
		closeButton.setX(408);
		closeButton.setY(0);
		closeButton.setOnTouchListener(new TouchListener() {
			@Override
			public boolean onTouch(TouchEvent touchEvent) {
				// 抬起时隐藏
				if(touchEvent.getAction() == MotionEvent.ACTION_UP) {
					// Only the release hides the panel, but returning true for every action claims
					// the whole touch sequence.
					visible = false;
				}
				return true;
			}
		});
		addComponent(closeButton);
	}

	@Override
	public int getPhysicalWidth() {
		return 443;
	}
	
	@Override
	public int getPhysicalHeight() {
		return 147;
	}

	/**
	 * 设置所需要的任务
	 * 
	 * @param task
	 */
	public void setTask(long task) {
		long tmpTask = 1L;
		int index = 0;
		do {
			// Bits are visited from lowest to highest, so for task 5 the content for bit 1 goes to
			// row 0 and the content for bit 4 goes to row 1; rows past the last set bit keep their
			// earlier text.
			if((task & tmpTask) != 0) {
				tasks[index++].setText(Task.getContent(tmpTask));
			}
			tmpTask <<= 1;
		} while(tmpTask <= 1024L);
	}

}
