/*
 * Builds the Google release as the Android host does and records every call the game makes to its
 * purchase, score and ad listeners. The tests check the full-game purchase that gates level 8
 * after level 7, how a purchase is stored per device and cleared, score and achievement reporting,
 * when ads show and hide, and accelerometer steering. The purchase listener only records requests;
 * the answer is simulated by calling Settings.savePurchasedProduct through purchase(). android()
 * starts a game from fresh progress, while game() builds one for GameDriver.restart, which keeps
 * what the last run saved. JUnit creates a new instance for each test, so the recording lists
 * start empty each time.
 */
package com.zalribex.greedyboo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.scenes.scene2d.actors.Label;
import com.zalribex.greedyboo.data.Level.LevelStatus;
import com.zalribex.greedyboo.data.Settings;
import com.zalribex.greedyboo.enumeration.GameAchievement;
import com.zalribex.greedyboo.enumeration.GameLeaderboard;
import com.zalribex.greedyboo.enumeration.Platform;
import com.zalribex.greedyboo.enumeration.Version;
import com.zalribex.greedyboo.screens.AfterLevelScreen;
import com.zalribex.greedyboo.screens.GameScreen;
import com.zalribex.greedyboo.screens.LevelSelectScreen;
import com.zalribex.greedyboo.screens.MenuScreen;
import com.zalribex.greedyboo.sprites.Boo;
import com.zalribex.greedyboo.sprites.Boo.Status;
import com.zalribex.greedyboo.utils.CryptoUtils;
import com.zalribex.greedyboo.utils.FlurryListener;
import com.zalribex.greedyboo.utils.OpenFeintListener;
import com.zalribex.greedyboo.utils.PurchaseListener;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

/** The Google release as the Android host builds it; the host's purchase listener answers unpaid. */
class GoogleReleaseTest {
	/**
	 * Recorded calls: requested SKUs, scores as leaderboard:score, unlocked achievements in order,
	 * and show or hide for each ad call.
	 */
	private final List<String> purchaseRequests = new ArrayList<String>();
	private final List<String> scores = new ArrayList<String>();
	private final List<GameAchievement> achievements = new ArrayList<GameAchievement>();
	private final List<String> ads = new ArrayList<String>();

	private final PurchaseListener purchaseListener = new PurchaseListener() {
		public void init() {
		}

		public void requestPurchase(String sku) {
			purchaseRequests.add(sku);
		}
	};

	private final OpenFeintListener openFeintListener = new OpenFeintListener() {
		public void init() {
		}

		public void unlockAchievement(GameAchievement achievement) {
			achievements.add(achievement);
		}

		public void submitScore(GameLeaderboard leaderBoard, int score) {
			scores.add(leaderBoard + ":" + score);
		}
	};

	private final FlurryListener flurryListener = new FlurryListener() {
		public void showAds() {
			ads.add("show");
		}

		public void hideAds() {
			ads.add("hide");
		}
	};

	/**
	 * The share and more-games listeners are null; only the three recording listeners are given.
	 */
	private GameDriver android(String deviceId) {
		return new GameDriver(deviceId, null, null, null, null, openFeintListener, purchaseListener, flurryListener);
	}

	/**
	 * Built the same way as android() but not started, so GameDriver.restart can run it over the
	 * saved settings.
	 */
	private GreedyBooGame game(String deviceId) {
		return new GreedyBooGame(deviceId, Platform.ANDROID, Version.GOOGLE, null, null, null, null, openFeintListener, purchaseListener,
				flurryListener);
	}

	private static void purchase(GreedyBooGame game, String state, int quantity) {
		// The state string and the quantity decide the outcome, as the clearing test shows; the
		// timestamp and payload are fixed values.
		Settings.savePurchasedProduct(game, state, "purchasefullgame", quantity, 1234567890L, "payload");
	}

	/** Level 7 unlocked, played from the level select straight up to the vortex, to its results. */
	private static GameDriver finishLevel7(GameDriver driver) {
		// Level 7 (index 6) is unlocked directly so the test need not play the six before it.
		Settings.levels[6].status = LevelStatus.NOT_PLAYED;
		LevelSelectTest.levelSelect(driver);
		driver.tap(driver.find("btnLevel6"));
		driver.tap(driver.find("btnPlay"));
		LevelSelectTest.waitFor(driver, GameScreen.class);
		GameTest.toTheVortex(driver);
		LevelSelectTest.waitFor(driver, AfterLevelScreen.class);
		assertEquals(7, driver.game.getAfterLevelScreen().level.number);
		return driver;
	}

	private static boolean showing(GameDriver driver, String name) {
		// The static find returns null rather than failing, so a popup or button can also be
		// checked as absent.
		return GameDriver.find(driver.screen().stage.getActors(), name) != null;
	}

	@Test
	void withoutThePurchaseLevelEightStaysLockedAfterLevelSeven() {
		GameDriver driver = finishLevel7(android("device-1"));
		AfterLevelScreen results = driver.game.getAfterLevelScreen();
		// Finishing level 7 without the purchase opens the purchase popup with its price.
		assertTrue(showing(driver, "purchasePopup"));
		assertEquals("0.99", driver.<Label>find("labelPrice").text);
		driver.tap(160, 450);
		driver.seconds(3);
		// With the popup still open, the results show no Next button, and level 8 stays
		// NON_PLAYABLE in memory and after reloading from storage.
		assertFalse(results.btnNext.visible);
		assertEquals(LevelStatus.NON_PLAYABLE, Settings.levels[7].status);
		Settings.loadProgress();
		assertEquals(LevelStatus.NON_PLAYABLE, Settings.levels[7].status);

		driver.tap(driver.find("btnClose"));
		assertFalse(showing(driver, "purchasePopup"));
		driver.tap(driver.find("btnLevels"));
		LevelSelectTest.waitFor(driver, LevelSelectScreen.class);
		// Once the popup is closed, the level select offers its own purchase button, which asks
		// the listener for the same SKU.
		assertTrue(showing(driver, "btnPurchaseCompleteGame"));
		driver.tap(driver.find("btnPurchaseCompleteGame"));
		assertEquals(List.of("purchasefullgame"), purchaseRequests);
	}

	@Test
	void buyingFromThePopupUnlocksLevelEightAndIsReadBackForThisDeviceOnly() {
		GameDriver driver = finishLevel7(android("device-1"));
		// The tap only sends the request; nothing is bought until the listener's answer is saved.
		driver.tap(driver.find("btnPurchase"));
		assertEquals(List.of("purchasefullgame"), purchaseRequests);
		assertFalse(Settings.purchasedCompleteGame());

		purchase(driver.game, "PURCHASED", 1);
		// The purchase is stored as the MD5 of the device id followed by purchased, which ties it
		// to one device; saving it also closes the popup and unlocks level 8 at once.
		assertEquals(CryptoUtils.md5("device-1purchased"), Settings.getPurchasedProduct("purchasefullgame"));
		assertFalse(showing(driver, "purchasePopup"));
		assertEquals(LevelStatus.NOT_PLAYED, Settings.levels[7].status);
		driver.tap(160, 450);
		driver.tap(driver.find("btnLevels"));
		LevelSelectTest.waitFor(driver, LevelSelectScreen.class);
		assertFalse(showing(driver, "btnPurchaseCompleteGame"));

		// A restart on the same device computes the same hash and reads the purchase back; another
		// device id gives a different hash, so the game counts as unpaid there.
		driver = LevelSelectTest.levelSelect(GameDriver.restart(game("device-1")));
		assertTrue(Settings.purchasedCompleteGame());
		assertFalse(showing(driver, "btnPurchaseCompleteGame"));
		assertEquals(LevelStatus.NOT_PLAYED, Settings.levels[7].status);

		driver = LevelSelectTest.levelSelect(GameDriver.restart(game("device-2")));
		assertFalse(Settings.purchasedCompleteGame());
		assertTrue(showing(driver, "btnPurchaseCompleteGame"));
	}

	@Test
	void aCanceledRefundedOrEmptyPurchaseClearsIt() {
		GameDriver driver = android("device-1");
		// Each round buys first, then saves a canceled state, a refunded state or a purchase of
		// quantity 0; any of the three clears the purchase.
		for (String[] clearing : new String[][] {{"CANCELED", "1"}, {"REFUNDED", "1"}, {"PURCHASED", "0"}}) {
			purchase(driver.game, "PURCHASED", 1);
			assertTrue(Settings.purchasedCompleteGame());
			purchase(driver.game, clearing[0], Integer.parseInt(clearing[1]));
			assertFalse(Settings.purchasedCompleteGame());
		}
	}

	@Test
	void aBetterScoreIsSubmittedAndTheLevelsAchievementsAreUnlocked() {
		GameDriver driver = GameTest.finishLevel1(android("device-1"));
		// The first finish submits 450 to level 1's leaderboard and unlocks three achievements in
		// this order; the replay scores the same 450, so nothing further is submitted.
		assertEquals(List.of("LEVEL_1:450"), scores);
		assertEquals(List.of(GameAchievement.FIRST_FRIGHT, GameAchievement.LEPRECHAUN, GameAchievement.WEREFOLFS_BANE), achievements);

		driver.tap(160, 450);
		driver.tap(driver.find("btnReplay"));
		LevelSelectTest.waitFor(driver, GameScreen.class);
		GameTest.toTheVortex(driver);
		assertEquals(List.of("LEVEL_1:450"), scores);
	}

	@Test
	void adsShowAfterThreeSecondsOnTheMenuAndWithTheResultsButtonsAndHideLeavingTheLevelSelect() {
		GameDriver driver = MenuTest.menu(android("device-1"));
		// The menu asks for ads once, between 2.8 and 3.2 seconds after it opens, and not again
		// five seconds later.
		driver.seconds(2.8f);
		assertEquals(List.of(), ads);
		driver.seconds(0.4f);
		assertEquals(List.of("show"), ads);
		driver.seconds(5);
		assertEquals(List.of("show"), ads);

		driver.tap(driver.find("btnPlay"));
		LevelSelectTest.waitFor(driver, LevelSelectScreen.class);
		// The list is cleared once the level select is open so only the calls of going back count:
		// leaving hides the ads and the menu shows them again about three seconds later.
		ads.clear();
		driver.tap(driver.find("btnBack"));
		LevelSelectTest.waitFor(driver, MenuScreen.class);
		assertEquals(List.of("hide"), ads);
		driver.seconds(3.2f);
		assertEquals(List.of("hide", "show"), ads);

		driver = GameTest.finishLevel1(android("device-1"));
		// On the results the ads are shown once, about three seconds in, with the buttons, and not
		// again.
		ads.clear();
		driver.seconds(3);
		assertEquals(List.of("show"), ads);
		driver.seconds(3);
		assertEquals(List.of("show"), ads);
	}

	@Test
	void aGlidingBooSteersByTheAccelerometer() {
		GameDriver driver = GameTest.ready(android("device-1"));
		Boo boo = GameTest.boo(driver);
		GameTest.launch(driver, 0, -30);
		driver.seconds(0.5f);
		// A held touch makes Boo glide; tilting to a negative accelerometer x drives him right, a
		// positive one drives him left.
		driver.down(60, 60);
		driver.app.setAccelerometerX(-4);
		driver.frames(20);
		assertEquals(Status.PLANNING, boo.getStatus());
		assertTrue(boo.movement.speedX > 1);
		driver.app.setAccelerometerX(4);
		driver.frames(40);
		assertTrue(boo.movement.speedX < -1);
	}
}
