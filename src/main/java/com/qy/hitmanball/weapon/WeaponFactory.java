/*
 * Builds a fixed table of seven weapon prototypes when the class loads, and hands out clones of
 * them with a level applied. The level comes either from the arguments or from GameDao. Cloning
 * keeps the shared static table unchanged, whatever levels callers set. getAllWeapon also merges
 * every level the player has stored, then applies an unlock chain: four normal weapons at top
 * level open the first mystery weapon, and each mystery weapon at top level opens the next.
 */
package com.qy.hitmanball.weapon;

import android.content.Context;

import com.qy.hitmanball.dao.GameDao;
import com.qy.hitmanball.egame.R;

import java.util.ArrayList;
import java.util.List;

public class WeaponFactory {

	public static Weapon[] weapons;
	static {
		// Each per-level size array is base, base*1.1 and base*1.1*1.1, each truncated to int; for
		// example 38 gives 38, 41 (from 41.8) and 45 (from 45.98), and 7 gives 7, 7 and 8.
		float levelUpSizeRatio = 1.1f;

		Weapon club, plungers, crutch, moonfork, pipa, laser, cudgel;

		// Each per-level array has three entries, matching levels 0 to 2, with 2 as the top level.
		// The last argument is -1 for the four normal weapons and -2 for the three mystery ones;
		// getAllWeapon treats -2 as locked.
		club = new Weapon(0, "狼牙棒", "光用打狗棒还不过瘾，要嵌上几颗钉子才好。",
				"", "", new float[] { 0, 15, 30 }, new float[] { 500, 700, 900 },
				new int[] { 38, (int) (38 * levelUpSizeRatio),
						(int) (38 * levelUpSizeRatio * levelUpSizeRatio) },
				new int[] { 105, (int) (105 * levelUpSizeRatio),
						(int) (105 * levelUpSizeRatio * levelUpSizeRatio) },
				22, 80, R.drawable.weapon_club, R.drawable.shop_weapon_club_enable,
				R.drawable.shop_weapon_club_disable, -1);

		plungers = new Weapon(1, "皮搋子", "真正的高手，手中无剑，心中也无剑。飞花摘叶，皆可伤敌。",
				"", "", new float[] { 45, 70, 115 }, new float[] { 1100, 1300, 1500 },
				new int[] { 40, (int) (40 * levelUpSizeRatio),
						(int) (40 * levelUpSizeRatio * levelUpSizeRatio) },
				new int[] { 95, (int) (95 * levelUpSizeRatio),
						(int) (95 * levelUpSizeRatio * levelUpSizeRatio) },
				20, 70, R.drawable.weapon_plungers, R.drawable.shop_weapon_plungers_enable,
				R.drawable.shop_weapon_plungers_disable, -1);

		crutch = new Weapon(2, "拐", "忽悠大师可以用拐换来自行车，听说还能把拐最终改造成神奇的武器——担架。",
				"", "", new float[] { 260, 352, 436 }, new float[] { 1700, 1900, 2100 },
				new int[] { 34, (int) (34 * levelUpSizeRatio),
						(int) (34 * levelUpSizeRatio * levelUpSizeRatio) },
				new int[] { 111, (int) (111 * levelUpSizeRatio),
						(int) (111 * levelUpSizeRatio * levelUpSizeRatio) },
				17, 84, R.drawable.weapon_crutch, R.drawable.shop_weapon_crutch_enable,
				R.drawable.shop_weapon_crutch_disable, -1);

		moonfork = new Weapon(3, "月牙铲", "师父，大师兄说的对啊!", "", "",
				new float[] { 720, 822, 984 }, new float[] { 2200, 2300, 2400 },
				new int[] { 40, (int) (40 * levelUpSizeRatio),
						(int) (40 * levelUpSizeRatio * levelUpSizeRatio) },
				new int[] { 116, (int) (116 * levelUpSizeRatio),
						(int) (116 * levelUpSizeRatio * levelUpSizeRatio) },
				18, 82, R.drawable.weapon_moonfork, R.drawable.shop_weapon_moonfork_enable,
				R.drawable.shop_weapon_moonfork_disable, -1);

		pipa = new Weapon(4, "琵琶", "《封神演义》天王魔礼海的秘密武器。", "神秘武器一",
				"将全部普通武器升至顶级以解锁该神秘武器。", new float[] { 1835, 1653, 2661 }, new float[] {
						2500, 2600, 2700 },
				new int[] { 44, (int) (44 * levelUpSizeRatio),
						(int) (44 * levelUpSizeRatio * levelUpSizeRatio) },
				new int[] { 116, (int) (116 * levelUpSizeRatio),
						(int) (116 * levelUpSizeRatio * levelUpSizeRatio) },
				20, 84, R.drawable.weapon_pipa, R.drawable.shop_weapon_pipa_enable,
				R.drawable.shop_weapon_pipa_disable, -2);

		laser = new Weapon(5, "激光棒", "愿原力与你同在。——尤达大师", "神秘武器二",
				"将神秘武器一升至顶级以解锁该神秘武器。", new float[] { 2500, 1950, 2400 },
				new float[] { 2800, 2900, 3000 }, new int[] { 37,
						(int) (37 * levelUpSizeRatio),
						(int) (37 * levelUpSizeRatio * levelUpSizeRatio) }, new int[] {
						142, (int) (142 * levelUpSizeRatio),
						(int) (142 * levelUpSizeRatio * levelUpSizeRatio) }, 17, 120,
				R.drawable.weapon_laser, R.drawable.shop_weapon_laser_enable,
				R.drawable.shop_weapon_laser_disable, -2);

		cudgel = new Weapon(6, "金箍棒", "大师兄留下的，他说不要给小鬼子留下任何的机会，祖国万岁!",
				"究极神器三", "将神秘武器二升至顶级以解锁该究极神器。", new float[] { 5500, 4000,
						4500 }, new float[] { 3100, 3200, 3300 },
				new int[] { 7, (int) (7 * levelUpSizeRatio),
						(int) (7 * levelUpSizeRatio * levelUpSizeRatio) },
				new int[] { 111, (int) (111 * levelUpSizeRatio),
						(int) (111 * levelUpSizeRatio * levelUpSizeRatio) }, 2, 84,
				R.drawable.weapon_cudgel, R.drawable.shop_weapon_cudgel_enable,
				R.drawable.shop_weapon_cudgel_disable, -2);

		// The array index must equal each weapon's first constructor argument, because every
		// lookup below indexes this array with a weapon id.
		weapons = new Weapon[] { club, plungers, crutch, moonfork, pipa, laser, cudgel };
	}

	/**
	 * Reads the player's current weapon from storage, clones the prototype with the same id and
	 * copies the stored level onto the clone. It returns null if cloning fails.
	 */
	public static Weapon getCurrent(Context context) {
		GameDao dao = new GameDao(context);
		Weapon weapon = dao.getCurrentWeapon();
		Weapon temp = null;
		try {
			temp = weapons[weapon.getId()].clone();
			temp.setLevel(weapon.getLevel());
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
			temp = null;
		}
		return temp;
	}

	/**
	 * weaponId must be 0 to 6, or the array access throws; the level is set on a clone, so the
	 * prototype keeps its starting level.
	 */
	public static Weapon getByIdAndLevel(final int weaponId, final int weaponLevel) {
		Weapon weapon = null;
		try {
			weapon = weapons[weaponId].clone();
			weapon.setLevel(weaponLevel);
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
			weapon = null;
		}
		return weapon;
	}

	public static List<Weapon> getAllWeapon(Context context) {
		List<Weapon> tmpWeapons = new ArrayList<Weapon>();
		for (Weapon weapon : WeaponFactory.weapons) {
			try {
				// The list is filled in table order, so the list index equals the weapon id, which
				// the get(weapon.getId()) calls below rely on.
				tmpWeapons.add(weapon.clone());
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
		}
		GameDao dao = new GameDao(context);
		List<Weapon> allWeaponsOfPlayer = dao.getAllWeapons();
		// Only weapons the player has stored get a level here; the rest keep their prototype's -1
		// or -2.
		for (Weapon weapon : allWeaponsOfPlayer) {
			tmpWeapons.get(weapon.getId()).setLevel(weapon.getLevel());
		}
		List<Weapon> allWeapons = dao.getAllWeapons();
		// unlock the first mystery weapon once all four normal weapons are at top level
		if (allWeapons.size() == 4 && tmpWeapons.get(4).getLevel() == -2) {
			// Example: stored levels 2, 2, 2, 1 fail at the fourth and leave the pipa at -2; four
			// stored levels of 2 set it to -1.
			boolean isYiSheng = true;
			for (Weapon weapon : allWeapons) {
				if (weapon.getLevel() != 2) {
					isYiSheng = false;
					break;
				}
			}
			if (isYiSheng) {
				tmpWeapons.get(4).setLevel(-1);
			}
		}
		// A weapon set to -1 earlier in this call can never equal 2 here, so each tier opens only
		// when its predecessor's stored level is 2. A stored pipa level of 2 opens the laser, but
		// the cudgel waits for a stored laser level of 2.
		if (tmpWeapons.get(4).getLevel() == 2 && tmpWeapons.get(5).getLevel() == -2) {
			tmpWeapons.get(5).setLevel(-1);
		}
		if (tmpWeapons.get(5).getLevel() == 2 && tmpWeapons.get(6).getLevel() == -2) {
			tmpWeapons.get(6).setLevel(-1);
		}
		return tmpWeapons;
	}

}
