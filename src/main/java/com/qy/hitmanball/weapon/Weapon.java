/*
 * A catalogue entry for one weapon: names and texts for the locked and unlocked states, per-level
 * price, force and size arrays, a grip point and three drawable ids. Only id and level have
 * setters, so a copy made by clone can differ from its source only in those two fields. The arrays
 * are indexed by level, so reading them needs a level from 0 to 2.
 */
package com.qy.hitmanball.weapon;

/**
 * 武器。price、force、width、height 每个等级 0..2 各一个值。
 * level：-2 未解锁，-1 未购买，0..2 已拥有的等级。
 */
public class Weapon implements Cloneable {
	private int id;
	private String name;
	private String detail;
	private String nameUnlock;
	private String detailUnlock;
	private float[] price;
	private float[] force;
	private int[] width;
	private int[] height;
	/** 手握点在武器图片中的位置 */
	private int handX;
	private int handY;
	private int bitmapGameId;
	private int bitmapShopId;
	private int bitmapShopDisableId;
	/**
	 * Also used as the array index when it is at least 0; example: level 1 reads price[1] and
	 * force[1].
	 */
	private int level;

	/**
	 * Leaves every array and string null and level 0, which reads as owned at level 0.
	 */
	public Weapon() {
	}

	public Weapon(int id, String name, String detail, String nameUnlock, String detailUnlock,
			float[] price, float[] force, int[] width, int[] height, int handX, int handY,
			int bitmapGameId, int bitmapShopId, int bitmapShopDisableId, int level) {
		this.id = id;
		this.name = name;
		this.detail = detail;
		this.nameUnlock = nameUnlock;
		this.detailUnlock = detailUnlock;
		this.price = price;
		this.force = force;
		this.width = width;
		this.height = height;
		this.handX = handX;
		this.handY = handY;
		this.bitmapGameId = bitmapGameId;
		this.bitmapShopId = bitmapShopId;
		this.bitmapShopDisableId = bitmapShopDisableId;
		this.level = level;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public String getDetail() {
		return detail;
	}

	public String getNameUnlock() {
		return nameUnlock;
	}

	public String getDetailUnlock() {
		return detailUnlock;
	}

	public float[] getPrice() {
		return price;
	}

	public float[] getForce() {
		return force;
	}

	public int[] getWidth() {
		return width;
	}

	public int[] getHeight() {
		return height;
	}

	public int getHandX() {
		return handX;
	}

	public int getHandY() {
		return handY;
	}

	public int getBitmapGameId() {
		return bitmapGameId;
	}

	public int getBitmapShopId() {
		return bitmapShopId;
	}

	public int getBitmapShopDisableId() {
		return bitmapShopDisableId;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	/**
	 * 浅拷贝：数组从不被修改，可以共用
	 */
	@Override
	public Weapon clone() throws CloneNotSupportedException {
		// Only the fields are copied, so setLevel on the copy leaves the original's level as it
		// was.
		return (Weapon) super.clone();
	}
}
