/*
 * The eleven task texts are indexed by bit position.
 */
package com.qy.hitmanball.task;

/**
 * 任务：每个任务占一位（1, 2, 4 ... 1024），一组任务是几位的或。
 */
public class Task {
	private static final String[] CONTENTS = new String[] {
		"击飞距离达到1000",
		"飞行高度达到500",
		"撞到1个障碍物",
		"击飞距离达到3000",
		"飞行高度达到1500",
		"一次撞到3个障碍物",
		"一次获得50金钱",
		"击飞距离达到8000",
		"飞行高度达到3000",
		"一次撞到6个障碍物",
		"击飞距离达到20000",
	};

	/**
	 * 单个任务位的内容
	 */
	public static String getContent(long bit) {
		// bit must be a single flag from the eleven; 0 gives index 64 and throws.
		return CONTENTS[Long.numberOfTrailingZeros(bit)];
	}

	/**
	 * 下一组任务：当前最高位之后的三位，超过 1024 从 1 重新开始。例如 7 之后是 8|16|32。
	 */
	public static long makeTask(long task) {
		// Example: for 1024 the highest set bit is 10, so the next indexes are 0, 1 and 2 and the
		// result is 7. A task of 0 gives -1 here and also yields 7.
		int highest = 63 - Long.numberOfLeadingZeros(task);
		long newTask = 0;
		for (int i = 1; i <= 3; i++) {
			newTask |= 1L << ((highest + i) % CONTENTS.length);
		}
		return newTask;
	}
}
