/*
 * A root container whose box and physical size are both 800x480, so its own scale is always 1.
 */
package com.qy.hitmanball.component.container;

import android.content.Context;

/**
 * 场景的根容器：800x480，位于 (0, 0)
 */
public class MainContainer extends Container {

	public MainContainer(Context context) {
		super(context);
		width = 800;
		height = 480;
	}

	@Override
	public int getPhysicalWidth() {
		return 800;
	}

	@Override
	public int getPhysicalHeight() {
		return 480;
	}
}
