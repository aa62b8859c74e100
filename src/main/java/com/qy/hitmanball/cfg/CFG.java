package com.qy.hitmanball.cfg;

/**
 * 全局配置
 */
public class CFG {
	/** 屏幕物理宽度，MainActivity.initBase 写入 */
	public static int SCREEN_WIDTH;
	/** 屏幕物理高度，MainActivity.initBase 写入 */
	public static int SCREEN_HEIGHT;
	/** 方向盘最大摆角，单位为弧度：四分之一圈 */
	public static final float STEERING_WHEEL_MAX_VALUE = (float) (Math.PI / 2);
}
