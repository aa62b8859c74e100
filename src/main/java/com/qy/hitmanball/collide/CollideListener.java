/*
 * Receives a CollideEvent that names the object that was hit.
 */
package com.qy.hitmanball.collide;

public interface CollideListener {
	public void onCollide(CollideEvent event);
}
