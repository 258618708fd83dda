/*
 * Drives the shipped level frame by frame through a GameDriver, launching Boo from the start and
 * checking each hazard and gadget it meets: bats, spikes, falling below the level, fans, swinging
 * and blinking holders, the pause menu, replay and a swipe of the map. Each test builds a fresh
 * driver with GameTest.ready, so the tests share no sprites. The helpers find actors by layer and
 * position, read the coin count off the HUD label and wait for a bounce. The index lookups depend
 * on the order of actors in each layer of the level map.
 */
package com.zalribex.greedyboo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actors.Label;
import com.zalribex.greedyboo.data.Assets;
import com.zalribex.greedyboo.screens.GameScreen;
import com.zalribex.greedyboo.screens.LevelSelectScreen;
import com.zalribex.greedyboo.sprites.Bat;
import com.zalribex.greedyboo.sprites.Boo;
import com.zalribex.greedyboo.sprites.Boo.Status;
import com.zalribex.greedyboo.sprites.Fan;
import com.zalribex.greedyboo.sprites.Holder;
import com.zalribex.greedyboo.sprites.SpikeGroup;
import org.junit.jupiter.api.Test;

import java.util.List;

/** The mechanics of the level that ships (data/tiledMaps/level0-hd.tmx), each reached by a launch from the start. */
class MechanicsTest {

	/**
	 * Returns the child at the given index of the named layer group. The cast to T is unchecked,
	 * and T erases to Actor, so a wrong index only fails with a ClassCastException where the
	 * caller assigns the result.
	 */
	static <T extends Actor> T actor(GameDriver driver, String layer, int index) {
		@SuppressWarnings("unchecked")
		T actor = (T) driver.<Group>find(layer).getActors().get(index);
		return actor;
	}

	/** Straight up onto the control point above the start, through the column of coins. */
	static Boo toCheckpoint(GameDriver driver) {
		GameTest.launch(driver, 0, -35);
		GameTest.until(driver, Status.STOPPED, 3);
		// Two more seconds on the holder, so callers start from a Boo at rest. More than five
		// coins are needed because later tests take five or three away.
		driver.seconds(2);
		assertTrue(coins(driver) > 5);
		return GameTest.boo(driver);
	}

	/** The coins the HUD shows Boo holds. */
	static int coins(GameDriver driver) {
		// Parses only the label's first two characters, so the text must begin with two digits; a
		// text starting "07" reads as 7. A text shorter than two characters throws.
		return Integer.parseInt(driver.<Label>find("coinsLabel").text.substring(0, 2));
	}

	/** Runs frames until Boo's vertical speed jumps up: he bounced off a bat. */
	static void untilBounce(GameDriver driver) {
		Boo boo = GameTest.boo(driver);
		float speed = boo.movement.speedY;
		// A bounce is a rise of more than 5 in speedY between consecutive frames; for example, -8
		// followed by 3 passes, since 3 > -3. The loop gives up after 120 frames, and the
		// assertion below then fails.
		for (int i = 0; i < 120 && boo.movement.speedY <= speed + 5; i++) {
			speed = boo.movement.speedY;
			driver.frames(1);
		}
		assertTrue(boo.movement.speedY > speed + 5);
	}

	@Test
	void fallingOnABatFromAboveBouncesBooAndHitsItTillItsLivesRunOut() {
		GameDriver driver = GameTest.ready(new GameDriver());
		// The first bat falls to a single bounce and is gone from its layer within a second.
		Bat slow = actor(driver, "bats", 0);
		GameTest.launch(driver, -15, -50);
		untilBounce(driver);
		assertTrue(slow.defeated);
		assertEquals(Status.FLYING, GameTest.boo(driver).getStatus());
		driver.seconds(1);
		assertFalse(driver.<Group>find("bats").getActors().contains(slow));

		// A new driver replays the level from the same start, so the second bat is met untouched
		// by the first run.
		driver = GameTest.ready(new GameDriver());
		Bat fast = actor(driver, "bats", 1);
		GameTest.launch(driver, 15, -50);
		untilBounce(driver);
		// After one bounce the second bat is neither defeated nor removed, so it takes more than
		// one hit.
		assertFalse(fast.defeated);
		driver.seconds(1);
		assertTrue(driver.<Group>find("bats").getActors().contains(fast));
	}

	@Test
	void touchingABatAnyOtherWayKnocksBooAwayAndThrowsThreeCoins() {
		GameDriver driver = GameTest.ready(new GameDriver());
		Boo boo = toCheckpoint(driver);
		GameTest.launch(driver, -15, -10);
		int coins = coins(driver);
		// The HUD is sampled before each step, so when HURT ends the loop, coins still holds the
		// count from just before the hit. The wait is capped at 60 frames.
		for (int i = 0; i < 60 && boo.getStatus() != Status.HURT; i++) {
			coins = coins(driver);
			driver.frames(1);
		}
		assertEquals(Status.HURT, boo.getStatus());
		assertTrue(boo.movement.speedX > 0);
		assertEquals(coins - 3, coins(driver));
		// Only the thrown coins carry the name coin in gameObjects at this point, so exactly three
		// must be found.
		List<Actor> thrown = driver.<Group>find("gameObjects").getActors().stream().filter(actor -> "coin".equals(actor.name)).toList();
		assertEquals(3, thrown.size());
		// Half a second in they have begun to fade. By 1.1 s none is left in the group.
		driver.seconds(0.5f);
		assertTrue(thrown.get(0).color.a < 1);
		driver.seconds(0.6f);
		assertTrue(driver.<Group>find("gameObjects").getActors().stream().noneMatch(actor -> "coin".equals(actor.name)));
	}

	@Test
	void spikesHurtBooAndMovingAndTurningSpikesMoveAndTurn() {
		GameDriver driver = GameTest.ready(new GameDriver());
		Boo boo = GameTest.boo(driver);
		GameTest.launch(driver, -15, -20);
		// Boo dies on the spikes within a second, and he is flung with both speeds positive.
		GameTest.until(driver, Status.DIED, 1);
		assertTrue(boo.movement.speedX > 0 && boo.movement.speedY > 0);

		SpikeGroup moving = actor(driver, "spikes", 1);
		SpikeGroup turning = actor(driver, "spikes", 2);
		float y = moving.y;
		float rotation = turning.rotation;
		driver.seconds(1);
		// In one second the moving spikes shift between 5 and 55 units (30 with a tolerance of
		// 25), and the turning spikes rotate 45 degrees, give or take one.
		assertEquals(30, Math.abs(moving.y - y), 25);
		assertEquals(rotation + 45, turning.rotation, 1);
	}

	@Test
	void booDiesBelowTheLevelRisingFadingAndLosingCoinsThenIsBackOnTheCheckpoint() {
		GameDriver driver = GameTest.ready(new GameDriver());
		Boo boo = toCheckpoint(driver);
		Holder checkpoint = boo.currentHolder;
		int coins = coins(driver);
		// From the checkpoint, this launch carries Boo to his death within two seconds.
		GameTest.launch(driver, 20, -10);
		GameTest.until(driver, Status.DIED, 2);
		float y = boo.y;
		driver.seconds(1);
		// While dead he drifts up more than 50 units and fades below 0.8 alpha, and the HUD drops
		// by exactly five coins.
		assertTrue(boo.y > y + 50);
		assertTrue(boo.color.a < 0.8f);
		assertEquals(coins - 5, coins(driver));
		// Within 2.5 s he is back on the same Holder he left.
		GameTest.until(driver, Status.STOPPED, 2.5f);
		assertSame(checkpoint, boo.currentHolder);

		driver.seconds(2);
		GameTest.launch(driver, 20, -10);
		GameTest.until(driver, Status.DIED, 2);
		// A tap a few frames into the second death puts him back on the checkpoint at once,
		// without the wait.
		driver.frames(5);
		driver.tap(160, 400);
		assertEquals(Status.STOPPED, boo.getStatus());
		assertSame(checkpoint, boo.currentHolder);
	}

	@Test
	void aFanLiftsBooGlidingOverItUpToItsDistance() {
		GameDriver driver = GameTest.ready(new GameDriver());
		Boo boo = GameTest.boo(driver);
		Fan fan = actor(driver, "fans", 0);
		GameTest.launch(driver, 0, -10);
		// Steps until the upward flight peaks, so top is his height before gliding.
		while (boo.movement.speedY > 0) {
			driver.frames(1);
		}
		float top = boo.y;
		// Holding a touch turns the flight into PLANNING. Over the fan he rises more than 40
		// units, but no higher than the fan's distance plus 10 above the fan.
		driver.down(60, 60);
		driver.seconds(2);
		assertEquals(Status.PLANNING, boo.getStatus());
		assertTrue(boo.y > top + 40);
		assertTrue(boo.y - fan.y <= fan.distance + 10);
		// Releasing the touch returns him to FLYING on the next frame.
		driver.up(60, 60);
		driver.frames(1);
		assertEquals(Status.FLYING, boo.getStatus());
	}

	@Test
	void aDynamicHolderSwingsBooWithItAndTheCameraFollows() {
		GameDriver driver = GameTest.ready(new GameDriver());
		Boo boo = GameTest.boo(driver);
		Holder dynamic = actor(driver, "holders", 2);
		GameTest.launch(driver, 23, -20);
		GameTest.until(driver, Status.STOPPED, 2);
		assertSame(dynamic, boo.currentHolder);
		// Tracks Boo's x over 240 frames. A spread of more than 40 shows he moves with the holder,
		// and at the end he sits exactly 10 units right of its x.
		float min = boo.x;
		float max = boo.x;
		for (int i = 0; i < 240; i++) {
			driver.frames(1);
			min = Math.min(min, boo.x);
			max = Math.max(max, boo.x);
		}
		assertTrue(max - min > 40);
		assertEquals(dynamic.x + 10, boo.x, 0.01f);
		// The camera keeps Boo's centre within 30 of stage x 160, the middle of the 320-wide
		// stage.
		assertEquals(160, GameDriver.stageX(boo) + boo.width / 2, 30);
	}

	@Test
	void aTemporalHolderBlinksAwayLaunchingBooAndComesBack() {
		GameDriver driver = GameTest.ready(new GameDriver());
		Boo boo = GameTest.boo(driver);
		Holder temporal = actor(driver, "holders", 3);
		driver.seconds(4);
		GameTest.launch(driver, 26, -30);
		GameTest.until(driver, Status.STOPPED, 2);
		assertSame(temporal, boo.currentHolder);

		// Only frames where the holder is still attachable count, so lowest must dip below 0.5
		// before it vanishes: a gradual fade, not a cut. Once it is gone its alpha is 0.
		float lowest = 1;
		while (temporal.attachable) {
			driver.frames(1);
			if (temporal.attachable) lowest = Math.min(lowest, temporal.color.a);
		}
		assertTrue(lowest < 0.5f);
		assertEquals(0, temporal.color.a, 0.01f);
		driver.frames(1);
		// One frame after the holder vanishes, Boo is no longer held: he is either flying or dead.
		assertTrue(boo.getStatus() == Status.FLYING || boo.getStatus() == Status.DIED);
		// Within 3.3 s the holder is attachable again at full alpha.
		driver.seconds(3.3f);
		assertTrue(temporal.attachable);
		assertEquals(1, temporal.color.a, 0.01f);
	}

	@Test
	void pausingStopsEverythingAndHalvesTheMusicTillResumed() {
		GameDriver driver = GameTest.ready(new GameDriver());
		Boo boo = GameTest.boo(driver);
		GameTest.launch(driver, 0, -10);
		// The pause button puts the pause menu on the stage, halves the music volume and freezes
		// Boo's y for a whole second.
		driver.tap(driver.find("btnPause"));
		assertTrue(driver.screen().stage.getActors().contains(driver.find("pauseMenu")));
		assertEquals(0.5f, Assets.musicGame.getVolume());
		float y = boo.y;
		driver.seconds(1);
		assertEquals(y, boo.y);
		driver.tap(driver.find("btnResume"));
		assertEquals(1, Assets.musicGame.getVolume());
		driver.frames(2);
		assertTrue(boo.y != y);

		// The MENU and BACK keys toggle the pause. The game's own pause, which the backend calls
		// when the app leaves the foreground, pauses the screen too.
		driver.key(Keys.MENU);
		assertTrue(driver.screen().isPaused);
		driver.key(Keys.BACK);
		assertFalse(driver.screen().isPaused);
		driver.game.pause();
		assertTrue(driver.screen().isPaused);
		driver.tap(driver.find("btnResume"));
		assertFalse(driver.screen().isPaused);
	}

	@Test
	void replayRestartsTheLevelAndLevelsOpensTheLevelSelect() {
		GameDriver driver = GameTest.ready(new GameDriver());
		Boo boo = GameTest.boo(driver);
		// A steep launch picks up coins within 8 frames, so the reset to 0 on replay is visible.
		GameTest.launch(driver, 0, -50);
		driver.frames(8);
		assertTrue(coins(driver) > 0);
		driver.key(Keys.MENU);
		driver.tap(driver.find("btnReplay"));
		// Replay builds a new Boo, so the reference is fetched again. The new Boo must stand on
		// the first holder, unpaused.
		boo = GameTest.boo(driver);
		assertEquals(0, coins(driver));
		assertEquals(Status.STOPPED, boo.getStatus());
		assertSame(actor(driver, "holders", 0), boo.currentHolder);
		assertFalse(driver.screen().isPaused);

		// to the background and back, as on a device: the level's background is loaded again
		driver.game.pause();
		driver.game.resume();
		driver.frames(1);
		// After resume, waits until a GameScreen is current before checking that the background
		// asset is loaded.
		LevelSelectTest.waitFor(driver, GameScreen.class);
		assertTrue(Assets.isBackgroundLoaded());
		// The pause from game.pause() still shows its menu, so Replay is tapped without pressing
		// MENU.
		driver.tap(driver.find("btnReplay"));
		assertEquals(Status.STOPPED, GameTest.boo(driver).getStatus());

		driver.key(Keys.MENU);
		driver.tap(driver.find("btnLevels"));
		LevelSelectTest.waitFor(driver, LevelSelectScreen.class);
	}

	@Test
	void aQuickSwipeDashesTheMapAndTheCameraComesBackToBoo() {
		GameDriver driver = GameTest.ready(new GameDriver());
		Boo boo = GameTest.boo(driver);
		Actor level = driver.find("gameObjects");
		float x = level.x;
		// A 100-unit drag over two frames counts as a quick swipe. Thirty frames later the map has
		// moved more than 300, further than the finger.
		driver.down(100, 300);
		driver.frames(1);
		driver.drag(200, 300);
		driver.frames(1);
		driver.up(200, 300);
		driver.frames(30);
		assertTrue(level.x > x + 300);
		// After 5 s the camera has returned, with Boo's centre near the stage middle at 160, 240.
		driver.seconds(5);
		assertEquals(160, GameDriver.stageX(boo) + boo.width / 2, 5);
		assertEquals(240, GameDriver.stageY(boo) + boo.height / 2, 15);
	}
}
