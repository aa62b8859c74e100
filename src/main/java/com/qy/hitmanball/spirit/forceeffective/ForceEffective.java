/*
 * Base for obstacles: a sprite that can collide with the man ball, where each subclass defines the
 * collision check and the effect.
 */
package com.qy.hitmanball.spirit.forceeffective;

import android.content.Context;

import com.qy.hitmanball.collide.Collideable;
import com.qy.hitmanball.spirit.Spirit;
import com.qy.hitmanball.spirit.manball.ManBall;

/**
 * 飞行途中遇到的障碍物，人球撞上后改变其受力
 */
public abstract class ForceEffective extends Spirit implements Collideable {

	public ForceEffective(Context context) {
		super(context);
	}

	/**
	 * 碰撞后对人球施加作用
	 */
	public abstract void effect(ManBall manBall);
}
