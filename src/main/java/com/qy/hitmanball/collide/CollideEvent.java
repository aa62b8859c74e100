/*
 * Carries the object the man ball hit to a CollideListener.
 */
package com.qy.hitmanball.collide;

public class CollideEvent {
	private Collideable collideable;

	public Collideable getCollideable() {
		return collideable;
	}

	public void setCollideable(Collideable collideable) {
		this.collideable = collideable;
	}
}
