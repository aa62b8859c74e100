/*
 * Groups child components. draw and touch walk the children and map between the container's
 * logical box and each child's physical size, and update passes the elapsed time to any child that
 * is an Animation. Drawing runs in list order, bottom to top. Touch runs in reverse order, top to
 * bottom, and an event that no child handles falls back to the container's own listener.
 */
package com.qy.hitmanball.component.container;

import android.content.Context;
import android.graphics.Canvas;

import com.qy.hitmanball.animation.Animation;
import com.qy.hitmanball.camera.Camera;
import com.qy.hitmanball.component.Component;
import com.qy.hitmanball.touch.TouchEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 容纳子组件的容器。子组件按加入顺序绘制，后加入的在上层、先收到触摸。
 * 主线程（触摸）增删子组件的同时渲染线程在遍历，所以用写时复制的列表。
 */
public abstract class Container extends Component implements Animation {

	protected List<Component> components = new CopyOnWriteArrayList<Component>();

	public Container(Context context) {
		super(context);
	}

	public void addComponent(Component component) {
		components.add(component);
	}

	public void removeComponent(Component component) {
		components.remove(component);
	}

	public List<Component> getComponents() {
		return components;
	}

	@Override
	public void draw(Camera camera, Canvas canvas) {
		for (Component component : components) {
			if (component.isVisible()) {
				canvas.save();
				canvas.translate(component.getX(), component.getY());
				// The scale fits the child's physical size into its box; example: a 200 wide
				// bitmap in a 100 wide box draws at 0.5. A zero physical size gives an infinite
				// scale.
				canvas.scale((float) component.getWidth() / component.getPhysicalWidth(),
						(float) component.getHeight() / component.getPhysicalHeight());
				component.draw(camera, canvas);
				canvas.restore();
			}
		}
	}

	@Override
	public void update(int passTime) {
		for (Component component : components) {
			if (component instanceof Animation) {
				((Animation) component).update(passTime);
			}
		}
	}

	/**
	 * 从最上层的子组件开始，把事件换成子组件自身的坐标交给它，有一个处理了就停止；
	 * 都没处理再交给自己的监听器
	 */
	@Override
	public boolean touch(TouchEvent touchEvent) {
		// Takes an array snapshot so the list can be walked backwards while the main thread adds
		// or removes children.
		Object[] children = components.toArray();
		for (int i = children.length - 1; i >= 0; i--) {
			Component component = (Component) children[i];
			if (component.isVisible() && component.checkIn(touchEvent.getX(), touchEvent.getY())) {
				TouchEvent childEvent = new TouchEvent();
				// This is the inverse of the draw scale. Example: a tap at x 150 on a child placed
				// at x 100, with a 100 wide box and a 200 wide bitmap, becomes local x 100.
				childEvent.setX((int) ((touchEvent.getX() - component.getX())
						* (float) component.getPhysicalWidth() / component.getWidth()));
				childEvent.setY((int) ((touchEvent.getY() - component.getY())
						* (float) component.getPhysicalHeight() / component.getHeight()));
				childEvent.setAction(touchEvent.getAction());
				if (component.touch(childEvent)) {
					return true;
				}
			}
		}
		return super.touch(touchEvent);
	}
}
