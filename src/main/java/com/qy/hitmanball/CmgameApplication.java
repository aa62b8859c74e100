/*
 * Application subclass that only runs the platform's default start-up and holds no state.
 */
package com.qy.hitmanball;

import android.app.Application;

public class CmgameApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
	}
}
