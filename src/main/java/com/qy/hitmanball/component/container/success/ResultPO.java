/*
 * Holds the outcome of one throw: distance, peak height, obstacles hit, money earned, the day's
 * and all time best distances, and whether a record was set. The class has only getters and
 * setters and no logic. Every field stays zero or false until a caller sets it, and no field is
 * derived from another.
 */
package com.qy.hitmanball.component.container.success;

/**
 * 一次投掷的结果
 */
public class ResultPO {
	private int distance;
	private int maxHeight;
	private int collideObjectCount;
	private int money;
	private int todayMaxDistance;
	private int totalMaxDistance;
	/**
	 * Not computed from the distance fields; it holds whatever the caller sets.
	 */
	private boolean newRecord;

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public int getMaxHeight() {
		return maxHeight;
	}

	public void setMaxHeight(int maxHeight) {
		this.maxHeight = maxHeight;
	}

	public int getCollideObjectCount() {
		return collideObjectCount;
	}

	public void setCollideObjectCount(int collideObjectCount) {
		this.collideObjectCount = collideObjectCount;
	}

	public int getMoney() {
		return money;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public int getTodayMaxDistance() {
		return todayMaxDistance;
	}

	public void setTodayMaxDistance(int todayMaxDistance) {
		this.todayMaxDistance = todayMaxDistance;
	}

	public int getTotalMaxDistance() {
		return totalMaxDistance;
	}

	public void setTotalMaxDistance(int totalMaxDistance) {
		this.totalMaxDistance = totalMaxDistance;
	}

	public boolean isNewRecord() {
		return newRecord;
	}

	public void setNewRecord(boolean newRecord) {
		this.newRecord = newRecord;
	}
}
