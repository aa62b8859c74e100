/*
 * Spawns at most one obstacle per call, spaced by how far the camera has moved. A static mark
 * holds the camera x of the last spawn and is lowered whenever the camera is behind it. Once the
 * camera is far enough ahead, the factory picks a random kind, sizes it to its image and places it
 * just off screen.
 */
package com.qy.hitmanball.spirit.forceeffective;

import android.content.Context;

import com.qy.hitmanball.camera.Camera;
import com.qy.hitmanball.spirit.manball.ManBall;

import java.util.Random;

/**
 * 随机生成障碍物。镜头每前进约一屏（SPACE）才生成一个，其余时候返回 null。
 */
public class ForceEffectiveFactory {
	private static final int SPACE = 800;
	private static final Random RANDOM = new Random();
	/** 上一次生成时镜头的 x；新一局镜头回到起点时重置 */
	private static int lastX = Integer.MAX_VALUE;

	public static ForceEffective create(Camera camera, ManBall manBall, Context context) {
		int cameraX = camera.getX();
		// Example: the mark starts at MAX_VALUE and camera x 0 lowers it to 0, so nothing spawns
		// until the camera x reaches 800.
		if (cameraX < lastX) {
			lastX = cameraX;
		}
		if (cameraX - lastX < SPACE) {
			return null;
		}
		lastX = cameraX;

		// 0..2 是会飞的，3..5 停在地上；地面离镜头太远时只生成会飞的
		int kind = camera.tooFar(cameraX, 0) ? RANDOM.nextInt(3) : RANDOM.nextInt(6);
		ForceEffective forceEffective = null;
		switch (kind) {
		case 0:
			forceEffective = new Airplan(context);
			break;
		case 1:
			forceEffective = new Whirlybird(context);
			break;
		case 2:
			forceEffective = new FireBalloon(context);
			break;
		case 3:
			forceEffective = new Bangalore(context);
			break;
		case 4:
			forceEffective = new Car(context);
			break;
		default:
			forceEffective = new Tank(context);
			break;
		}
		forceEffective.setWidth(forceEffective.getPhysicalWidth());
		forceEffective.setHeight(forceEffective.getPhysicalHeight());

		// Half the visible width in world units: 400 at scale 1, 800 at scale 0.5.
		float halfScreen = camera.getScreenLogicWidth() / 2 / camera.getScale();
		// This anchor height puts the image's bottom edge on y 0.
		float groundY = forceEffective.getHeight() * forceEffective.getAnchorY();
		if (forceEffective instanceof HaveSpeed) {
			// 从画面左边外侧、人球高度附近飞来，速度比人球快时能追上它
			forceEffective.setX(cameraX - halfScreen - forceEffective.getWidth());
			forceEffective.setY(Math.max(groundY, manBall.getY() + RANDOM.nextInt(201) - 100));
		} else {
			// 立在画面右边外侧的地面上
			forceEffective.setX(cameraX + halfScreen + forceEffective.getWidth() / 2);
			forceEffective.setY(groundY);
		}
		return forceEffective;
	}
}
