/*
 * Plays whole games the way a user would. Taps, waits and looper idling go through GameHost, and
 * the tests then read the game controller's private fields by reflection to check the ball, the
 * throw, the camera, the results, pause, leaving the app and the trial prompt. Every test first
 * passes the notice with accept() and most then call startGame(). Tests that must control timing
 * exactly call host.stop() and feed frames themselves.
 */
package com.qy.hitmanball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import com.qy.hitmanball.component.Component;
import com.qy.hitmanball.component.SteeringWheelAndForce;
import com.qy.hitmanball.component.container.shop.ShopContainer;
import com.qy.hitmanball.component.container.success.ResultPO;
import com.qy.hitmanball.component.container.success.SuccessContainer;
import com.qy.hitmanball.dao.GameDao;
import com.qy.hitmanball.egame.R;
import com.qy.hitmanball.scene.GameScene;
import com.qy.hitmanball.scene.MainScene;
import com.qy.hitmanball.scene.PrepareScene;
import com.qy.hitmanball.spirit.manball.ManBall;
import com.qy.hitmanball.spirit.monument.Monument;
import com.qy.hitmanball.spirit.peasant.Peasant;
import com.qy.hitmanball.util.SoundManager;
import com.qy.hitmanball.weapon.Weapon;

import org.junit.Test;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Jobs 7-11, 13 and 14: a game from Start to the results, pause, leaving the app and the trial. */
public class GameJobsTest extends GameTestBase {

	/**
	 * Read again on each call, so it gives the ball's position at that moment and not at the start
	 * of the test.
	 */
	private ManBall ball() {
		return (ManBall) game("manBall");
	}

	/**
	 * The tests expect 0 until a tap begins a throw and 1 after that first tap, so 0 shows that a
	 * tap was ignored.
	 */
	private int plan() {
		return (Integer) game("plan");
	}

	@Test
	public void startRevealsTheStoryOnceThenTheGameShows() {
		accept();
		// (400, 327) is Start on the main menu, the same point startGame() taps.
		host.tap(400, 327);
		assertTrue(scene() instanceof PrepareScene);
		// A positive story value on the first Start means the story reveal is running.
		assertTrue("the story is revealed", (Float) field(scene(), "story") > 0);
		// Moves the main looper's clock 8 s past the intro without waiting in real time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
		assertTrue(scene() instanceof GameScene);
		assertTrue(((SteeringWheelAndForce) game("steeringWheelAndForce")).isVisible());
		// The ball starts at x 2000, and later distances are measured from there.
		assertEquals(2000f, ball().getX(), 0);
		Weapon held = ((Peasant) game("peasant")).getWeapon();
		assertEquals(new GameDao(host.activity).getCurrentWeapon().getId(), held.getId());

		host.activity.director.gameController.backMainMenu();
		host.tap(400, 327);
		// After a return to the menu, a second Start finds story at or below zero, so the intro is
		// skipped.
		assertTrue("the second time the intro plays at once", (Float) field(scene(), "story") <= 0);
	}

	@Test
	public void aThrowFliesWithTheWeaponsForceAndTheCameraFollows() throws InterruptedException {
		accept();
		startGame();
		SteeringWheelAndForce wheel = (SteeringWheelAndForce) game("steeringWheelAndForce");
		// The first tap starts the power bar. The 600 ms wait lets it rise, and the second tap
		// fixes the force and throws.
		host.tap(600, 300);
		host.waitMs(600);
		host.tap(600, 300);
		float force = wheel.getForce();
		double direction = wheel.getDirection();
		assertTrue("the power bar rose", force > 20);
		// For force 50 at direction 0 this gives 50 * 500 / 100 * 1 = 250. The 1-unit tolerance
		// allows for rounding when the double is cut to int.
		int expectedX = (int) (force * 500 / 100 * Math.cos(direction));
		assertEquals("weapon 0 at level 0 pushes with 500", expectedX, (Integer) field(ball(), "startForceX"), 1);
		host.waitMs(500);
		assertTrue(ball().getX() > 2000);
		// Frames keep running while this is checked, so the camera is only required to stay within
		// 60 px of the ball.
		assertEquals("the camera follows the ball", (int) ball().getX(), scene().getCamera().getX(), 60);
		Component distance = (Component) game("distanceComponent");
		assertTrue("the distance shows live", (Integer) field(distance, "distance") > 0);
	}

	@Test
	public void resultsPayCoinsStoreRecordsAndATouchSkipsToTheEnd() throws InterruptedException {
		accept();
		startGame();
		SuccessContainer success = throwAndWait();
		ResultPO result = (ResultPO) field(success, "resultPO");
		// Distance is the ball's x minus its start at 2000. A ball that ends behind the start
		// scores 0.
		int distance = (int) ball().getX() - 2000;
		assertEquals(Math.max(0, distance), result.getDistance());
		// Worked example: 350 units and 2 hits pay max(1, 3) + 2 * 2 = 7 coins. 50 units and no
		// hits still pay the minimum of 1.
		int coins = Math.max(1, result.getDistance() / 100)
				+ result.getCollideObjectCount() * result.getCollideObjectCount();
		assertEquals(coins, result.getMoney());
		GameDao dao = new GameDao(host.activity);
		// The fresh store begins with no coins, so after one game its total equals this game's
		// pay, and its all-time and daily bests equal this distance.
		assertEquals(coins, dao.getMoney(), 0);
		assertEquals(result.getDistance(), dao.getTotalMaxDistance());
		assertEquals(result.getDistance(), dao.getTodayMaxDistance());
		assertEquals(result.getDistance() > 0, result.isNewRecord());

		// Any touch on the results panel jumps its timeline to at least 4200 ms, past all of its
		// steps.
		host.tap(400, 100);
		host.waitMs(200);
		assertTrue("a touch skips to the end", (Integer) field(success, "allPassedTime") >= 4200);

		// Replay hides the results, sets plan back to 0 and shows the best distance on the
		// monument.
		host.tap(636, 425); // Replay
		assertFalse(success.isVisible());
		assertEquals(0, plan());
		Monument monument = (Monument) game("monument");
		assertEquals("the monument shows the best", result.getDistance(),
				((com.qy.hitmanball.spirit.monument.Number) field(monument, "number")).getValue());
	}

	@Test
	public void aNewRecordShowsWhenAFrameLandsOn4000Ms() throws InterruptedException {
		accept();
		startGame();
		// With the render thread stopped, the update calls below are the only frames the panel
		// gets.
		host.stop(); // the test gives the frames
		SuccessContainer success = (SuccessContainer) game("successContainer");
		ResultPO result = new ResultPO();
		result.setDistance(500);
		result.setNewRecord(true);
		success.setResultPO(result);
		success.setVisible(true);
		success.start();
		// 250 steps of 16 ms reach exactly 4000 ms, and the loop runs once more to 4016 ms. One
		// frame therefore lands on 4000, which is when the record badge must appear.
		for (int passed = 0; passed <= 4000; passed += 16) {
			success.update(16);
		}
		assertTrue(((Component) field(success, "newRecord")).isVisible());
	}

	@Test
	public void resultsButtonsOpenTheShopAndGoBackToTheMenu() throws InterruptedException {
		accept();
		startGame();
		SuccessContainer success = throwAndWait();
		host.tap(400, 100);
		host.waitMs(200);
		// From the results, Shop hides the panel and opens the shop. Closing the shop at (692, 69)
		// brings the results back.
		host.tap(464, 425); // Shop
		ShopContainer shop = (ShopContainer) field(success, "shopContainer");
		assertTrue(shop.isVisible());
		assertFalse(success.isVisible());
		host.tap(692, 69);
		assertTrue("closing the shop shows the results again", success.isVisible());
		host.tap(54, 431); // Menu
		// Menu asks for confirmation, and only "是" leads to the main menu.
		host.dialog("是");
		assertTrue(scene() instanceof MainScene);
	}

	@Test
	public void pauseFreezesTheGameAndItsMenuWorks() throws InterruptedException {
		accept();
		startGame();
		// (762, 452) is the pause button. While gameLive is false, a tap in the field must not
		// start a throw.
		host.tap(762, 452);
		assertFalse((Boolean) game("gameLive"));
		host.tap(600, 420);
		assertEquals("no throw while paused", 0, plan());
		host.tap(400, 239); // sound off
		assertFalse(SoundManager.isVoice());
		host.tap(30, 43); // Help
		assertTrue(((Component) game("helpContainer")).isVisible());
		host.tap(692, 69);
		host.tap(400, 169); // Resume
		assertTrue((Boolean) game("gameLive"));
		host.tap(762, 452);
		host.tap(400, 309); // Exit
		host.dialog("是");
		assertTrue(scene() instanceof MainScene);
	}

	@Test
	public void leavingTheAppPausesAndTheTimeDoesNotCount() throws InterruptedException {
		accept();
		startGame();
		// Going to the background and back pauses the game and turns the sound off. The frame then
		// shows black at (20, 20).
		host.pauseAndResume();
		host.waitMs(300);
		Bitmap frame = host.frame();
		assertEquals(Color.BLACK, frame.getPixel(20, 20));
		assertFalse(SoundManager.isVoice());
		host.tap(600, 300);
		// The first tap after coming back only resumes and turns the sound on again. The 300 ms
		// spent paused must show in pauseTime, and only the next tap starts a throw.
		assertEquals("the touch only resumes", 0, plan());
		assertTrue(SoundManager.isVoice());
		assertTrue(GameSurfaceView.pauseTime >= 300);
		host.tap(600, 300);
		assertEquals(1, plan());
	}

	@Test
	public void afterFiveMinutesTheTrialAsksAndUnpaidGoesBackToTheMenu() throws InterruptedException {
		accept();
		// Sets the start time back by billTimes plus 1 s, so the trial limit has already passed
		// when the game begins.
		GameScene.startTime = System.currentTimeMillis() - GameScene.billTimes - 1000;
		startGame();
		host.waitMs(300);
		TextView pay = (TextView) host.activity.findViewById(R.id.desc);
		assertEquals("激活游戏，点击购买将发送一条5元短信，不含通信费。", pay.getText().toString());
		// Buy in the pay view brings the user back to the main menu without unlocking anything, so
		// the next game shows the prompt again.
		host.click("btnBuy");
		assertTrue(scene() instanceof MainScene);

		startGame();
		host.waitMs(300);
		assertTrue("the next game asks again", host.activity.findViewById(R.id.desc) != null);
	}

	@Test
	public void beforeFiveMinutesNoPrompt() throws InterruptedException {
		accept();
		startGame();
		host.waitMs(300);
		// Inside the time limit the pay view's desc is never inflated.
		assertNull(host.activity.findViewById(R.id.desc));
	}
}
