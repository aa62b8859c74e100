/*
 * Drives the shop opened from the main menu: choosing a weapon by arrows, drags and taps, buying,
 * upgrading and equipping it, the pay view shown when coins are short, and the queue of toasts.
 * openShop() fixes the coins in GameDao before the shop opens, and the checks then read the stored
 * money and levels back through the same dao. They also read the shop's private fields by
 * reflection. Buy and Use share one button, at (295, 407).
 */
package com.qy.hitmanball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.TextView;

import com.qy.hitmanball.component.Component;
import com.qy.hitmanball.component.container.shop.ShopContainer;
import com.qy.hitmanball.component.container.shop.Toast;
import com.qy.hitmanball.dao.GameDao;
import com.qy.hitmanball.egame.R;
import com.qy.hitmanball.util.BitmapFactoryNoScale;
import com.qy.hitmanball.weapon.Weapon;
import com.qy.hitmanball.weapon.WeaponFactory;

import org.junit.Test;

/** Job 6: the shop from the menu. */
public class ShopJobTest extends GameTestBase {
	/**
	 * Set by openShop(), which each test calls first.
	 */
	private GameDao dao;
	private ShopContainer shop;

	/**
	 * The money is stored before the tap at (40, 430) opens the shop, so the shop shows it. The
	 * loop keeps the last ShopContainer found among the menu's children.
	 */
	private void openShop(float money) {
		accept();
		dao = new GameDao(host.activity);
		dao.setMoney(money);
		host.tap(40, 430);
		for (Component component : scene().getMainContainer().getComponents()) {
			if (component instanceof ShopContainer) {
				shop = (ShopContainer) component;
			}
		}
	}

	/**
	 * Reads the text of one of the shop's named text components.
	 */
	private String text(String name) {
		return (String) field(field(shop, name), "text");
	}

	private Weapon selected() {
		return (Weapon) field(shop, "currentSelectWeapon");
	}

	/**
	 * Gives -1 when the dao lists no weapon with this id.
	 */
	private int level(int weaponId) {
		for (Weapon weapon : dao.getAllWeapons()) {
			if (weapon.getId() == weaponId) {
				return weapon.getLevel();
			}
		}
		return -1;
	}

	/**
	 * Null whenever the pay view is not on screen.
	 */
	private TextView payView() {
		return (TextView) host.activity.findViewById(R.id.desc);
	}

	@Test
	public void selectsBuysUpgradesAndEquips() {
		openShop(1000);
		assertTrue(shop.isVisible());
		assertEquals("1000", text("myMoneyTextComponent"));
		assertEquals("opens on the weapon in use", 0, selected().getId());

		host.tap(633, 319); // ›
		assertEquals(1, selected().getId());
		assertEquals("皮搋子      价格45", text("titleTextComponent"));
		assertEquals(WeaponFactory.weapons[1].getDetail(), text("detailTextComponent"));

		// Worked prices: buying weapon 1 costs 45 (1000 → 955), the first upgrade 70 (→ 885) and
		// the second 115 (→ 770).
		host.tap(295, 407); // Buy
		assertEquals(955f, dao.getMoney(), 0);
		assertEquals(0, level(1));
		assertEquals("bought weapons are equipped", 1, WeaponFactory.getCurrent(host.activity).getId());

		host.tap(500, 407); // Upgrade
		assertEquals(885f, dao.getMoney(), 0);
		assertEquals(1, level(1));
		assertEquals(1, WeaponFactory.getCurrent(host.activity).getLevel());
		// After level 2 the title reads top level. A third Upgrade leaves the money at 770 and
		// only queues a toast.
		host.tap(500, 407);
		assertEquals(2, level(1));
		assertEquals("皮搋子      已顶级", text("titleTextComponent"));
		host.tap(500, 407);
		assertEquals("at the top only a toast", 770f, dao.getMoney(), 0);
		// assertSame needs the very bitmap object BitmapFactoryNoScale returns for the top-level
		// drawable.
		assertSame(BitmapFactoryNoScale.decodeResource(host.activity.getResources(), R.drawable.shop_levelup_toped),
				Toast.queue.getLast().img);

		host.tap(179, 319); // ‹
		assertEquals(0, selected().getId());
		host.tap(295, 407); // Use
		assertEquals(0, WeaponFactory.getCurrent(host.activity).getId());

		host.tap(692, 69); // Close
		assertFalse(shop.isVisible());
		// Child 4 of the main menu is Start, hidden while the shop is open.
		assertTrue("Start shows again", scene().getMainContainer().getComponents().get(4).isVisible());
	}

	@Test
	public void dragAndTapSelectAndTheStripSlides() throws InterruptedException {
		openShop(0);
		host.waitMs(1000);
		// A 160 px drag to the left moves the choice two items, from weapon 0 to weapon 2. The
		// second wait lets the strip finish sliding.
		host.drag(450, 319, 290, 319);
		assertEquals("a drag of two items", 2, selected().getId());
		host.waitMs(1000);
		Component strip = (Component) field(field(shop, "showcaseContainer"), "container");
		assertEquals("the strip slides to it", 0, strip.getX());
		host.tap(495, 319); // the next item to the right
		assertEquals(3, selected().getId());
		// Two more steps right reach weapon 5, which is locked and shows its unlock title.
		host.tap(633, 319);
		host.tap(633, 319);
		assertEquals("a locked weapon shows how to unlock it", "神秘武器二", text("titleTextComponent"));
	}

	@Test
	public void tooFewCoinsOpenThePayViewWhichAnswersUnpaid() {
		// Ten coins are fewer than weapon 1's price of 45, so Buy opens the pay view.
		openShop(10);
		host.tap(633, 319);
		host.tap(295, 407); // Buy at 45
		assertEquals("购买武器，点击购买将发送一条2元短信，不含通信费。", payView().getText().toString());
		host.tap(179, 319); // ‹ beneath it
		// The arrow under the pay view gets no touch, so weapon 1 stays selected.
		assertEquals("the pay view takes the touch", 1, selected().getId());
		host.click("btnBuy");
		assertNull("Buy hands over and the view goes", payView());
		// Buy in the pay view leaves the coins and the weapon's unowned level of -1 unchanged.
		assertEquals(10f, dao.getMoney(), 0);
		assertEquals(-1, selected().getLevel());

		host.tap(179, 319);
		// Weapon 0's upgrade costs 15, more than the 10 coins held.
		host.tap(500, 407); // Upgrade at 15
		assertEquals("升级武器，点击购买将发送一条1元短信，不含通信费。", payView().getText().toString());
		host.click("btnCancel");
		assertNull(payView());
		assertEquals(0, level(0));
	}

	@Test
	public void queuedToastsShowOneAfterAnother() throws InterruptedException {
		openShop(0);
		// Stops the render thread so that only the onDrawAll calls below advance the toasts.
		host.stop(); // the test draws the frames
		for (int i = 0; i < 3; i++) {
			// Use on the weapon already in use changes nothing but queues one toast per tap.
			host.tap(295, 407); // Use on the weapon in use: a toast each
		}
		Toast second = Toast.queue.get(1);
		Toast third = Toast.queue.get(2);
		Canvas canvas = new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888));
		// Each draw counts down only the front toast's times from LENGTH_SHORT. After LENGTH_SHORT
		// calls the second toast has had exactly one draw, so it began in the same call that ended
		// the first, while the third is untouched.
		for (int i = 0; i < Toast.LENGTH_SHORT; i++) {
			Toast.onDrawAll(canvas, new Paint());
		}
		assertEquals("the first is done and the second follows it at once", Toast.LENGTH_SHORT - 1, second.times);
		assertEquals("the third waits its turn", Toast.LENGTH_SHORT, third.times);
	}
}
