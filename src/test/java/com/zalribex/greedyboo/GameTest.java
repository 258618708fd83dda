/*
 * Plays level 1, and once the last level, through GameDriver as a player would: the map and
 * camera, Boo's pull, flight, glide and key steering, checkpoints, coin combos, the vortex finish,
 * the outro and the results screen with its buttons. The static helpers build on one another:
 * level1 goes from the level select past the story to a loaded GameScreen, ready waits out the
 * name and the camera, pull and launch press, drag and release on Boo, until polls his status a
 * frame at a time, and toTheVortex and finishLevel1 play the level out. GoogleReleaseTest reuses
 * these helpers. Each test starts from a new GameDriver, so saved progress is reset first.
 */
package com.zalribex.greedyboo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actors.Label;
import com.zalribex.greedyboo.data.Assets;
import com.zalribex.greedyboo.data.Level.LevelStatus;
import com.zalribex.greedyboo.data.Settings;
import com.zalribex.greedyboo.screens.AfterLevelScreen;
import com.zalribex.greedyboo.screens.GameScreen;
import com.zalribex.greedyboo.screens.LevelSelectScreen;
import com.zalribex.greedyboo.screens.OutroScreen;
import com.zalribex.greedyboo.sprites.Boo;
import com.zalribex.greedyboo.sprites.Boo.Status;
import com.zalribex.greedyboo.sprites.Holder;
import com.zalribex.greedyboo.sprites.Vortex;
import org.junit.jupiter.api.Test;

class GameTest {

	/** Level 1 from the level select, past the story, loaded. */
	static GameDriver level1(GameDriver driver) {
		// With level 1 focused, Play opens the story first; three frames let it come up before the
		// centre tap skips it, which IntroTest shows opens level 1 at once.
		LevelSelectTest.levelSelect(driver);
		driver.tap(driver.find("btnPlay"));
		driver.frames(3);
		driver.tap(160, 240);
		LevelSelectTest.waitFor(driver, GameScreen.class);
		return driver;
	}

	/** Level 1, once its name has faded and the camera has come to Boo. */
	static GameDriver ready(GameDriver driver) {
		// 8.5 seconds is the wait the tests take as enough for the level name to fade and the
		// camera to reach Boo; launching earlier is ignored, as the first test shows.
		level1(driver).seconds(8.5f);
		return driver;
	}

	static Boo boo(GameDriver driver) {
		return driver.find(Boo.class);
	}

	static Holder holder(GameDriver driver, int index) {
		// The holders group keeps the map's holders in order; index 0 is the one Boo starts on and
		// index 1 is the control point of level 1.
		return (Holder) driver.<Group>find("holders").getActors().get(index);
	}

	/**
	 * Presses Boo and pulls him to the offsets Boo.addDraggedOffset takes (addX above 0 pulls him left, to be
	 * launched right; addY below 0 pulls him down). Returns the stage point the pull ends at.
	 */
	static float[] pull(GameDriver driver, float addX, float addY) {
		Boo boo = boo(driver);
		// The press lands on Boo's centre in stage coordinates, and one frame passes so the game
		// records startDragPosition before it is read below.
		driver.down(GameDriver.stageX(boo) + boo.width / 2, GameDriver.stageY(boo) + boo.height / 2);
		driver.frames(1);
		// startDragPosition is read as a window point (y down), so 479 minus its y brings it back
		// to the stage; the drag point lies twice the offset away. Example: a start of (160, 300),
		// addX 0 and addY -50 give the stage point (160, 179 - 100) = (160, 79).
		float[] point = {boo.startDragPosition.x - 2 * addX, 479 - boo.startDragPosition.y + 2 * addY};
		driver.drag(point[0], point[1]);
		driver.frames(1);
		return point;
	}

	static void launch(GameDriver driver, float addX, float addY) {
		float[] point = pull(driver, addX, addY);
		// Releasing at the same point the pull ended at launches with exactly that pull; the extra
		// frame lets the release be handled before the caller checks anything.
		driver.up(point[0], point[1]);
		driver.frames(1);
	}

	/** Runs frames until Boo has that status (at most the given seconds). */
	static void until(GameDriver driver, Status status, float seconds) {
		// At most seconds times 60 frames are run, stopping as soon as the status is reached; the
		// assert afterwards fails with the status Boo actually has if time ran out.
		for (int i = 0; i < seconds * 60 && boo(driver).getStatus() != status; i++) {
			driver.frames(1);
		}
		assertEquals(status, boo(driver).getStatus());
	}

	/** Level 1 played to its results. */
	static GameDriver finishLevel1(GameDriver driver) {
		// level1 is used rather than ready because toTheVortex does its own 8.5-second wait for
		// the camera.
		toTheVortex(level1(driver));
		assertInstanceOf(AfterLevelScreen.class, driver.screen());
		return driver;
	}

	/** Once the level's camera has come to Boo, launched straight up at full pull: the coins of the column, then the vortex. */
	static void toTheVortex(GameDriver driver) {
		// A pull of -50 straight up takes the column of coins (nine of the ten, per the combo
		// test), reaches FINISH within two seconds, and 3.1 more seconds lead on to the next
		// screen.
		driver.seconds(8.5f);
		launch(driver, 0, -50);
		until(driver, Status.FINISH, 2);
		driver.seconds(3.1f);
	}

	@Test
	void aLevelLoadsItsMapAndTheCameraComesToBooAfterTheName() {
		GameDriver driver = level1(new GameDriver());
		// Level 1's map: four holders, ten coins, four bats, three spikes and one fan, plus the
		// vortex and the first tutorial actor, which find fails on if absent.
		assertEquals(4, driver.<Group>find("holders").getActors().size());
		assertEquals(10, driver.<Group>find("coins").getActors().size());
		assertEquals(4, driver.<Group>find("bats").getActors().size());
		assertEquals(3, driver.<Group>find("spikes").getActors().size());
		assertEquals(1, driver.<Group>find("fans").getActors().size());
		driver.find(Vortex.class);
		driver.find("tutorial1");
		Boo boo = boo(driver);
		assertEquals(Status.STOPPED, boo.getStatus());
		assertSame(holder(driver, 0), boo.currentHolder);
		// Boo starts hanging on the first holder near the bottom of the 480-high stage.
		assertTrue(GameDriver.stageY(boo) < 100);

		Label name = driver.find("levelLabel");
		assertEquals(Settings.levels[0].name, name.text);
		driver.seconds(1);
		assertEquals(1, name.color.a, 0.05f);
		// A pull while the name is still showing leaves Boo STOPPED, so no launch can start before
		// the camera is ready; the release at the centre ends that touch.
		pull(driver, 0, -30);
		assertEquals(Status.STOPPED, boo.getStatus());
		driver.up(160, 240);
		driver.seconds(3.1f);
		assertEquals(0, name.color.a, 0.01f);

		driver.seconds(5);
		// After five more seconds the camera has centred Boo on the 320 by 480 stage, within 2 px
		// across and 10 px vertically.
		assertEquals(160, GameDriver.stageX(boo) + boo.width / 2, 2);
		assertEquals(240, GameDriver.stageY(boo) + boo.height / 2, 10);
	}

	@Test
	void booIsLaunchedByTheDragFliesGlidesAndHangsOnTheHolderHeFallsOn() {
		GameDriver driver = ready(new GameDriver());
		Boo boo = boo(driver);
		Actor trail = driver.find("trail");
		// A light pull of -10: while dragging, the trail shows the aim, and it hides once he is
		// released.
		float[] point = pull(driver, 0, -10);
		assertEquals(Status.DRAGGED, boo.getStatus());
		assertTrue(trail.visible);
		driver.up(point[0], point[1]);
		driver.frames(1);
		assertFalse(trail.visible);
		assertEquals(Status.FLYING, boo.getStatus());
		float speed = boo.movement.speedY;
		driver.frames(1);
		// Gravity takes 0.45 off the vertical speed each frame.
		assertEquals(speed - 0.45f, boo.movement.speedY, 0.001f);
		// The light launch is too weak to reach another holder, so he falls back onto the first
		// one.
		until(driver, Status.STOPPED, 3);
		assertSame(holder(driver, 0), boo.currentHolder);

		// A stronger pull to the right gives a higher initial vertical speed than the light one.
		launch(driver, 10, -30);
		assertTrue(boo.movement.speedY > speed);
		driver.seconds(0.5f);
		// Half a second into the flight a touch held anywhere, here far from Boo, turns flying
		// into PLANNING, gliding with the fall held at -1 a frame; letting go returns him to
		// FLYING.
		driver.down(60, 60);
		driver.frames(30);
		assertEquals(Status.PLANNING, boo.getStatus());
		assertEquals(-1, boo.movement.speedY, 0.001f);
		driver.up(60, 60);
		driver.frames(1);
		assertEquals(Status.FLYING, boo.getStatus());

		// Keys go straight to the game's keyDown and keyUp rather than through window input; keyUp
		// takes effect with no frame run, and the right arrow glides him right.
		driver.game.keyDown(Keys.DPAD_RIGHT);
		driver.frames(10);
		assertEquals(Status.PLANNING, boo.getStatus());
		assertTrue(boo.movement.speedX > 0);
		driver.game.keyUp(Keys.DPAD_RIGHT);
		assertEquals(Status.FLYING, boo.getStatus());
		// Holding Z for 20 frames turns his horizontal speed negative, steering left.
		driver.game.keyDown(Keys.Z);
		driver.frames(20);
		driver.game.keyUp(Keys.Z);
		assertTrue(boo.movement.speedX < 0);
	}

	@Test
	void aControlPointCaughtOnBecomesTheCheckpoint() {
		GameDriver driver = ready(new GameDriver());
		// A pull of -35 reaches the second holder, a control point, and the checkpoint marker
		// shows.
		launch(driver, 0, -35);
		until(driver, Status.STOPPED, 3);
		assertSame(holder(driver, 1), boo(driver).currentHolder);
		assertTrue(driver.find("checkpoint").visible);
	}

	@Test
	void coinsInQuickSuccessionRaiseTheComboUpToNine() {
		GameDriver driver = ready(new GameDriver());
		launch(driver, 0, -50);
		until(driver, Status.FINISH, 2);
		// The in-game labels are zero-padded, coins to two digits and score to five; nine coins
		// caught in a row bring the combo to its cap of x9.
		assertEquals("09/10", driver.<Label>find("coinsLabel").text);
		assertEquals("00450", driver.<Label>find("scoreLabel").text);
		assertTrue(driver.find("comboX9").visible);
	}

	@Test
	void theVortexEndsTheLevelKeepingTheBestMedalAndScoreOnAReplayTooAndUnlockingTheNext() {
		GameDriver driver = new GameDriver();
		// A gold medal with 1000 points is saved before playing, so this run's silver and 450 are
		// worse and improved stays false.
		Settings.levels[0].status = LevelStatus.GOLD;
		Settings.levels[0].score = 1000;
		Settings.saveLevel(Settings.levels[0]);
		finishLevel1(driver);
		AfterLevelScreen results = driver.game.getAfterLevelScreen();
		assertEquals(LevelStatus.SILVER, results.level.status);
		assertEquals(450, results.level.score);
		assertFalse(results.level.improved);

		// A tap on the results shows everything at once, so the Replay button can be tapped right
		// away.
		driver.tap(160, 450);
		driver.tap(driver.find("btnReplay"));
		LevelSelectTest.waitFor(driver, GameScreen.class);
		toTheVortex(driver);
		assertEquals(LevelStatus.SILVER, driver.game.getAfterLevelScreen().level.status);
		// Reloading from storage shows the saved gold and 1000 survive both runs, and that level 2
		// has become NOT_PLAYED, which is unlocked, where a fresh progress leaves it NON_PLAYABLE.
		Settings.loadProgress();
		assertEquals(LevelStatus.GOLD, Settings.levels[0].status);
		assertEquals(1000, Settings.levels[0].score);
		assertEquals(LevelStatus.NOT_PLAYED, Settings.levels[1].status);
	}

	@Test
	void afterTheLastLevelTheOutroOpensAndATapShowsTheResults() {
		GameDriver driver = new GameDriver();
		// Index 27 is the last level, number 28; marking it NOT_PLAYED unlocks it.
		Settings.levels[27].status = LevelStatus.NOT_PLAYED;
		LevelSelectTest.levelSelect(driver);
		// Three swipes from x 300 to x 50 scroll the forest to its end, since tap(Actor) fails on
		// a button off screen; the first tap on the button focuses it and Play starts it.
		for (int i = 0; i < 3; i++) {
			driver.down(300, 100);
			driver.drag(50, 100);
			driver.frames(5);
			driver.up(50, 100);
			driver.frames(1);
		}
		driver.tap(driver.find("btnLevel27"));
		driver.tap(driver.find("btnPlay"));
		LevelSelectTest.waitFor(driver, GameScreen.class);
		assertEquals(28, driver.game.getGameScreen().level.number);
		// Run twice so the outro is checked on a replay too: each finish opens the outro with its
		// pack loaded by outroManager, and a tap leads to the results of level 28.
		for (int i = 0; i < 2; i++) {
			toTheVortex(driver);
			LevelSelectTest.waitFor(driver, OutroScreen.class);
			driver.frames(1);
			assertNotEquals(null, driver.find("outro"));
			assertTrue(Assets.outroManager.isLoaded("data/intro/pack"));
			driver.tap(160, 240);
			LevelSelectTest.waitFor(driver, AfterLevelScreen.class);
			assertEquals(28, driver.game.getAfterLevelScreen().level.number);
			driver.tap(160, 450);
			driver.tap(driver.find("btnReplay"));
			LevelSelectTest.waitFor(driver, GameScreen.class);
		}
	}

	@Test
	void theResultsCountTheCoinsThenTheScoreThenShowTheMedalAndTheButtons() {
		GameDriver driver = finishLevel1(new GameDriver());
		AfterLevelScreen results = driver.game.getAfterLevelScreen();
		// Four frames into the results the coin count is still running, and the score stays hidden
		// until it ends.
		driver.frames(4);
		assertTrue(results.coinsLabel.currentValue > 0 && results.coinsLabel.currentValue < 9);
		assertFalse(results.scoreLabel.visible);
		// After 30 more frames the coins read their final 09/10 and the score has started counting
		// toward 450; the medal (rank) is still hidden.
		driver.frames(30);
		assertEquals("09/10", results.coinsLabel.text);
		assertTrue(results.scoreLabel.visible);
		assertTrue(results.scoreLabel.currentValue < 450);
		assertFalse(results.rank.visible);
		driver.seconds(2);
		// The results score has four digits where the in-game label has five; the medal, the
		// button group and Next show once the count ends.
		assertEquals("0450", results.scoreLabel.text);
		assertTrue(results.rank.visible);
		assertTrue(driver.find("buttons").visible);
		assertTrue(results.btnNext.visible);
	}

	@Test
	void aTapOnTheResultsShowsAllAndTheButtonsLeadOn() {
		// Each button leaves the results, so every one gets its own new driver and played level.
		GameDriver driver = finishLevel1(new GameDriver());
		driver.tap(160, 450);
		assertTrue(driver.find("buttons").visible);
		assertEquals("0450", driver.game.getAfterLevelScreen().scoreLabel.text);

		driver.tap(driver.find("btnNext"));
		LevelSelectTest.waitFor(driver, GameScreen.class);
		// Next opens the following level, number 2.
		assertEquals(2, driver.game.getGameScreen().level.number);

		driver = finishLevel1(new GameDriver());
		driver.tap(160, 450);
		driver.tap(driver.find("btnReplay"));
		LevelSelectTest.waitFor(driver, GameScreen.class);
		assertEquals(1, driver.game.getGameScreen().level.number);

		driver = finishLevel1(new GameDriver());
		driver.tap(160, 450);
		driver.tap(driver.find("btnLevels"));
		LevelSelectTest.waitFor(driver, LevelSelectScreen.class);
		// Levels returns to the level select with the focus on the first level's button, within 5
		// px.
		assertEquals(driver.<Actor>find("btnLevel0").x, driver.find("sprLevelSelect").x, 5);
	}

	@Test
	void aTouchAwayFromBooDoesNotLaunchHim() {
		GameDriver driver = ready(new GameDriver());
		Boo boo = boo(driver);
		// A press at (40, 400), well away from Boo, and a drag down do not start a pull, so he
		// stays on his holder.
		driver.down(40, 400);
		driver.drag(40, 300);
		driver.frames(1);
		driver.up(40, 300);
		driver.frames(10);
		assertEquals(Status.STOPPED, boo.getStatus());
		assertNotEquals(null, boo.currentHolder);
	}
}
