/*
 * The single setter is the only way such an object learns its scene.
 */
package com.qy.hitmanball.spirit;

import com.qy.hitmanball.scene.Scene;

/**
 * 加入场景时得到场景的引用，以便结束后把自己从场景中移除
 */
public interface AutoRelease {
	public void setScene(Scene scene);
}
