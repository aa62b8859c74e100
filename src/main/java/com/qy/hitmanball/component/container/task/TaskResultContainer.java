/*
 * Lays out the same background and three star-prefixed text rows as the task panel, without a
 * close button, to show a set of tasks as a result. Row text comes from setTask, which maps the
 * set bits of the first mask to Task.getContent strings in ascending bit order.
 */
package com.qy.hitmanball.component.container.task;

import android.content.Context;
import android.graphics.Color;

import com.qy.hitmanball.component.Image;
import com.qy.hitmanball.component.TextComponent;
import com.qy.hitmanball.component.container.Container;
import com.qy.hitmanball.egame.R;
import com.qy.hitmanball.scene.Scene;
import com.qy.hitmanball.spirit.AutoRelease;
import com.qy.hitmanball.task.Task;

public class TaskResultContainer extends Container implements AutoRelease {

	/**
	 * Three rows filled in order by setTask; their count caps how many bits the mask may have set.
	 */
	private TextComponent[] tasks;

	public TaskResultContainer(Context context) {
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
			// Row tops at 20, 60 and 100 place the rows over the 127-high background, which is
			// drawn from y 20.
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
	}

	@Override
	public int getPhysicalWidth() {
		return 433;
	}
	
	@Override
	public int getPhysicalHeight() {
		return 127;
	}

	/**
	 * 设置所需要的任务
	 * 
	 * @param oldTask
	 * @param newTask
	 */
	public void setTask( long oldTask, long newTask) {
		long tmpTask = 1L;
		int index = 0;
		do {
			// Example: oldTask 6 sets bits 2 and 4, so Task.getContent(2) goes to row 0 and
			// Task.getContent(4) goes to row 1; row 2 keeps whatever text it had.
			if((oldTask & tmpTask) != 0) {
				tasks[index++].setText(Task.getContent(tmpTask));
			}
			tmpTask <<= 1;
		} while(tmpTask <= 1024L);
	}
	
	public void show() {
	}
	
	public interface Over {
		public void onOver();
	}

	@Override
	public void setScene(Scene scene) {
	}
	
	public void setOver(Over over) {
		
	}

}
