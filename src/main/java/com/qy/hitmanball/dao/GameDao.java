/*
 * Persists game progress in two private SharedPreferences files. One holds single values such as
 * money, the current weapon, the intro and purchase flags, distances and task counters. The other
 * maps each owned weapon's id, stored as a string key, to its level. Every accessor reopens its
 * file through the stored Context, and every setter writes with a synchronous commit, so a read
 * right after a set sees the new value. getAllWeapons seeds weapon 0 at level 0 when the weapon
 * file is empty, which matches getCurrentWeapon's defaults; the sound switch is kept in a static
 * SoundManager field rather than in preferences.
 */
package com.qy.hitmanball.dao;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.qy.hitmanball.util.SoundManager;
import com.qy.hitmanball.weapon.Weapon;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class GameDao {
	private static final String FILE_NAME = "gamedata";
	/**
	 * Holds only weapon entries, because getAllWeapons parses every key in this file as an int; a
	 * non-numeric key would make it throw NumberFormatException.
	 */
	private static final String FILE_NAME_WEAPONS = "gamedataweapons";

	/**
	 * Used by every method to open the preference files, so it must stay valid for the lifetime of
	 * this object.
	 */
	private Context context;

	public GameDao(Context context) {
		this.context = context;
	}

	/**
	 * 获取当前游戏币数量
	 */
	public float getMoney() {
		SharedPreferences settings = context.getSharedPreferences(FILE_NAME, Activity.MODE_PRIVATE);
		float money = settings.getFloat("money", 0f);
		return money;
	}

	/**
	 * 设置当前游戏币数量
	 * 
	 * @param money
	 */
	public void setMoney(float money) {
		SharedPreferences settings = context.getSharedPreferences(FILE_NAME, Activity.MODE_PRIVATE);
		Editor editor = settings.edit();
		editor.putFloat("money", money);
		// commit writes to disk before returning; its success flag is ignored here.
		editor.commit();
	}

	/**
	 * 添加装备,以武器编号为键保存等级
	 * 
	 * @param weaponId
	 * @param level
	 */
	public void addWeapon(int weaponId, int level) {
		SharedPreferences settings = context.getSharedPreferences(FILE_NAME_WEAPONS, Activity.MODE_PRIVATE);
		Editor editor = settings.edit();
		// Re-adding an id overwrites its level, so each weapon appears once; for example,
		// addWeapon(3, 2) stores key "3" with value 2.
		editor.putInt(weaponId + "", level);
		editor.commit();
	}

	/**
	 * 获取所有已保存的装备
	 */
	public List<Weapon> getAllWeapons() {
		List<Weapon> list = new LinkedList<Weapon>();
		SharedPreferences settings = context.getSharedPreferences(FILE_NAME_WEAPONS, Activity.MODE_PRIVATE);
		Set<String> keys = settings.getAll().keySet();
		for (String key : keys) {
			Weapon w = new Weapon();
			w.setId(Integer.parseInt(key));
			// -1 is returned only if the key vanished between getAll and this read.
			w.setLevel(settings.getInt(key, -1));
			list.add(w);
		}

		// On a first run the loop adds nothing, so weapon 0 is stored and the method recurses
		// once; the second pass finds one key and returns a single weapon with id 0 and level 0.
		if (keys == null || keys.isEmpty()) {
			addWeapon(0, 0);// 没有装备时默认添加 0 号武器
			list = getAllWeapons();
		}
		return list;

	}

	/**
	 * 设置现在正在使用的武器
	 * 
	 * @param weaponId
	 * @param level
	 */
	public void setCurrentWeapon(int weaponId, int level) {
		SharedPreferences settings = context.getSharedPreferences(FILE_NAME, Activity.MODE_PRIVATE);
		Editor editor = settings.edit();
		// Id and level go in the same commit so they are always written as a pair.
		editor.putInt("current_weapon_id", weaponId);
		editor.putInt("current_weapon_level", level);
		editor.commit();
	}

	/**
	 * 记录剧情开场是否已经看过
	 * 
	 * @param juQing
	 */
	public void setJuQing(boolean juQing) {
		SharedPreferences settings = context.getSharedPreferences(FILE_NAME, Activity.MODE_PRIVATE);
		Editor editor = settings.edit();
		editor.putBoolean("juQing", juQing);
		editor.commit();
	}
	
	/**
	 * 记录 expEnd 标记
	 * 
	 * @param expEnd
	 */
	public void setExpEnd(boolean expEnd) {
		SharedPreferences settings = context.getSharedPreferences(FILE_NAME, Activity.MODE_PRIVATE);
		Editor editor = settings.edit();
		editor.putBoolean("expEnd", expEnd);
		editor.commit();
	}

	/**
	 * 记录 buyed 标记
	 * 
	 * @param buyBegin
	 */
	public void setBuyed(boolean buyBegin) {
		SharedPreferences settings = context.getSharedPreferences(FILE_NAME, Activity.MODE_PRIVATE);
		Editor editor = settings.edit();
		editor.putBoolean("buyed", buyBegin);
		editor.commit();
	}

	/**
	 * 获取 buyed 标记
	 */
	public boolean getBuyed() {
		SharedPreferences settings = context.getSharedPreferences(FILE_NAME, Activity.MODE_PRIVATE);
		boolean buyed = settings.getBoolean("buyed", false);
		return buyed;
	}

	/**
	 * 获取当前正在使用的武器
	 */
	public Weapon getCurrentWeapon() {
		Weapon weapon = new Weapon();
		SharedPreferences settings = context.getSharedPreferences(FILE_NAME, Activity.MODE_PRIVATE);
		int id = settings.getInt("current_weapon_id", 0);
		int level = settings.getInt("current_weapon_level", 0);
		weapon.setId(id);
		weapon.setLevel(level);
		return weapon;
	}

	/**
	 * 获取开场剧情是否已经看过
	 */
	public boolean getJuQing() {
		SharedPreferences settings = context.getSharedPreferences(FILE_NAME, Activity.MODE_PRIVATE);
		boolean juQing = settings.getBoolean("juQing", false);
		return juQing;
	}
	
	/**
	 * 获取 expEnd 标记
	 */
	public boolean getExpEnd() {
		SharedPreferences settings = context.getSharedPreferences(FILE_NAME, Activity.MODE_PRIVATE);
		boolean expEnd = settings.getBoolean("expEnd", false);
		return expEnd;
	}

	/**
	 * 获取今天最高距离 如果不是今天 则为0
	 */
	public int getTodayMaxDistance() {
		SharedPreferences settings = context.getSharedPreferences(FILE_NAME, Activity.MODE_PRIVATE);
		String d = settings.getString("today", "");
		// The stored stamp is compared with today's date in the device's default time zone. A
		// record from a previous day reads as 0, but it stays stored until the next set.
		if (d == null || d.equals("") || !d.equals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()))) {
			return 0; // 不是今天的记录就返回0
		}
		return settings.getInt("todaymaxdistance", 0);
	}

	/**
	 * 设置今天最高距离
	 * 
	 * @param distance
	 */
	public void setTodayMaxDistance(int distance) {
		SharedPreferences settings = context.getSharedPreferences(FILE_NAME, Activity.MODE_PRIVATE);
		Editor editor = settings.edit();
		// Each call re-stamps the date, so the distance counts only for the day on which it was
		// written.
		editor.putString("today", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
		editor.putInt("todaymaxdistance", distance);
		editor.commit();
	}

	/**
	 * 获取总共最高距离
	 */
	public int getTotalMaxDistance() {
		SharedPreferences settings = context.getSharedPreferences(FILE_NAME, Activity.MODE_PRIVATE);
		int totalmaxdistance = settings.getInt("totalmaxdistance", 0);
		return totalmaxdistance;
	}

	/**
	 * 设置总共的最大距离
	 * 
	 * @param distance
	 */
	public void setTotalMaxDistance(int distance) {
		SharedPreferences settings = context.getSharedPreferences(FILE_NAME, Activity.MODE_PRIVATE);
		Editor editor = settings.edit();
		editor.putInt("totalmaxdistance", distance);
		editor.commit();
	}

	public boolean isVoice() {
		// Not persisted to preferences; the setting lives only in this static field.
		return SoundManager.voice;
	}

	public void setVoice(boolean voice) {
		SoundManager.voice = voice;
	}

	public long getCurrentTask() {
		SharedPreferences settings = context.getSharedPreferences(FILE_NAME, Activity.MODE_PRIVATE);
		// With nothing stored, the current task defaults to 7, while the completed task below
		// defaults to 0.
		long t = settings.getLong("currenttask", 7);
		return t;
	}

	public void setCurrentTask(long t) {
		SharedPreferences settings = context.getSharedPreferences(FILE_NAME, Activity.MODE_PRIVATE);
		Editor editor = settings.edit();
		editor.putLong("currenttask", t);
		editor.commit();
	}

	public long getCompleteTask() {
		SharedPreferences settings = context.getSharedPreferences(FILE_NAME, Activity.MODE_PRIVATE);
		long t = settings.getLong("completetask", 0);
		return t;
	}

	public void setCompleteTask(long t) {
		SharedPreferences settings = context.getSharedPreferences(FILE_NAME, Activity.MODE_PRIVATE);
		Editor editor = settings.edit();
		editor.putLong("completetask", t);
		editor.commit();
	}

}
