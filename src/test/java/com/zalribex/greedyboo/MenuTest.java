/*
 * Drives the game from the splash through the main menu and its sliding pages, checking screens,
 * music, settings and progress. The menu group moves 320 per page: x 0 is the main menu, -320 the
 * settings page, and -640 the about or reset page. Each tap that slides it is given 0.8 s to
 * finish. Music and sound toggles and level progress are checked after GameDriver.restart or
 * Settings.loadProgress, so what is asserted is the stored state.
 */
package com.zalribex.greedyboo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zalribex.greedyboo.core.actors.Button;
import com.zalribex.greedyboo.core.actors.ToggleButton;
import com.zalribex.greedyboo.data.Assets;
import com.zalribex.greedyboo.data.Level.LevelStatus;
import com.zalribex.greedyboo.data.Settings;
import com.zalribex.greedyboo.screens.LoadingScreen;
import com.zalribex.greedyboo.screens.MenuScreen;
import com.zalribex.greedyboo.screens.SplashScreen;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

class MenuTest {

	/** Starts the game and taps the splash away. */
	static GameDriver menu(GameDriver driver) {
		// Any tap on the splash skips it, and two frames later the menu screen is current.
		driver.tap(160, 20);
		driver.frames(2);
		assertInstanceOf(MenuScreen.class, driver.screen());
		return driver;
	}

	@Test
	void theSplashGivesWayToTheLoadingScreenAndTheMenuAfterFourSecondsWithMusic() {
		GameDriver driver = new GameDriver();
		assertInstanceOf(SplashScreen.class, driver.screen());
		// At 3.9 s the splash is still showing. Each following frame's screen class is then logged
		// until a loaded MenuScreen appears, with a cap of 20 frames.
		driver.seconds(3.9f);
		assertInstanceOf(SplashScreen.class, driver.screen());

		List<Class<?>> screens = new ArrayList<Class<?>>();
		Actor ghost = null;
		while (!(driver.screen() instanceof MenuScreen) || !driver.screen().isLoaded) {
			driver.frames(1);
			screens.add(driver.screen().getClass());
			// Keeps the last greedyBoo actor seen on the loading screen. Its x must not be 320 *
			// 0.19, which is 60.8.
			if (driver.screen() instanceof LoadingScreen) ghost = driver.find("greedyBoo");
			assertTrue(screens.size() < 20);
		}
		assertTrue(screens.contains(LoadingScreen.class));
		assertNotEquals(320 * 0.19f, ghost.x);
		assertTrue(Assets.musicMenu.isPlaying());
	}

	@Test
	void aTapOnTheSplashOpensTheMenuAtOnce() {
		menu(new GameDriver());
	}

	@Test
	void theMusicToggleStopsAndRestartsTheMusicAndTheSettingsAreReadBack() {
		GameDriver driver = menu(new GameDriver());
		driver.tap(driver.find("btnSettings"));
		driver.seconds(0.8f);
		assertEquals(-320, driver.find("menu").x);

		// Three toggles leave the music off, and sound is switched off as well. Both must still be
		// off after the restart, and the two toggle buttons must show them off.
		driver.tap(driver.find("btnMusicOnOff"));
		assertFalse(Assets.musicMenu.isPlaying());
		driver.tap(driver.find("btnMusicOnOff"));
		assertTrue(Assets.musicMenu.isPlaying());
		driver.tap(driver.find("btnMusicOnOff"));
		driver.tap(driver.find("btnSoundOnOff"));

		driver = menu(GameDriver.restart());
		assertFalse(Settings.musicEnabled);
		assertFalse(Settings.soundEnabled);
		assertFalse(Assets.musicMenu.isPlaying());
		driver.tap(driver.find("btnSettings"));
		assertFalse(driver.<ToggleButton>find("btnMusicOnOff").isSwitchedOn());
		assertFalse(driver.<ToggleButton>find("btnSoundOnOff").isSwitchedOn());
	}

	@Test
	void yesOnTheResetPageLocksEveryLevelButTheFirst() {
		GameDriver driver = menu(new GameDriver());
		// Upgrading levels 0 and 1 first gives the reset something to undo.
		Settings.upgradeLevel(Settings.levels[0]);
		Settings.upgradeLevel(Settings.levels[1]);
		openResetPage(driver);

		driver.tap(driver.find("btnYes"));
		driver.seconds(0.8f);
		assertEquals(-320, driver.find("menu").x);
		// Reloading progress shows the reset was stored: level 0 is NOT_PLAYED again and the later
		// levels are locked.
		Settings.loadProgress();
		assertEquals(LevelStatus.NOT_PLAYED, Settings.levels[0].status);
		assertEquals(LevelStatus.NON_PLAYABLE, Settings.levels[1].status);
		assertEquals(LevelStatus.NON_PLAYABLE, Settings.levels[2].status);
	}

	@Test
	void noOnTheResetPageChangesNothing() {
		GameDriver driver = menu(new GameDriver());
		// One upgrade makes level 0 BRONZE and unlocks level 1. No must leave both as stored.
		Settings.upgradeLevel(Settings.levels[0]);
		openResetPage(driver);

		driver.tap(driver.find("btnNo"));
		driver.seconds(0.8f);
		assertEquals(-320, driver.find("menu").x);
		Settings.loadProgress();
		assertEquals(LevelStatus.BRONZE, Settings.levels[0].status);
		assertEquals(LevelStatus.NOT_PLAYED, Settings.levels[1].status);
	}

	@Test
	void theAboutPageAndTheBackButtonOfEachPage() {
		GameDriver driver = menu(new GameDriver());
		Actor menu = driver.find("menu");
		driver.tap(driver.find("btnSettings"));
		driver.seconds(0.8f);
		driver.tap(driver.find("btnAbout"));
		driver.seconds(0.8f);
		// The about page is two slides in, at -640, and its text lies fully within the 320-wide
		// stage.
		assertEquals(-640, menu.x);
		assertTrue(onScreen(driver.find("textAbout")));

		backButtonOnScreen(driver);
		assertEquals(-320, menu.x);
		driver.tap(driver.find("btnReset"));
		driver.seconds(0.8f);
		assertEquals(-640, menu.x);
		assertTrue(onScreen(driver.find("textAlertReset")));
		backButtonOnScreen(driver);
		assertEquals(-320, menu.x);
		backButtonOnScreen(driver);
		assertEquals(0, menu.x);
	}

	@Test
	void theBackKeySlidesBackFromAPageAndExitsFromTheMenu() {
		GameDriver driver = menu(new GameDriver());
		driver.tap(driver.find("btnSettings"));
		driver.seconds(0.8f);
		// BACK on a page slides back to the main menu. BACK on the main menu stops the app, after
		// which a frame returns false.
		driver.key(Keys.BACK);
		driver.seconds(0.8f);
		assertEquals(0, driver.find("menu").x);
		assertTrue(driver.app.isRunning());

		driver.key(Keys.BACK);
		assertFalse(driver.app.isRunning());
		assertFalse(driver.app.frame(GameDriver.FRAME));
	}

	@Test
	void theSocialButtonsCallTheHostsListeners() {
		List<String> clicks = new ArrayList<String>();
		// One listener records every click, so both the order and the names are checked, and the
		// menu screen must stay current.
		Button.ClickListener listener = button -> clicks.add(button.name);
		GameDriver driver = menu(new GameDriver("device", listener, listener, listener, listener, null, null, null));
		for (String button : new String[] {"btnScores", "btnMoreGames", "btnFacebook", "btnTwitter"}) {
			driver.tap(driver.find(button));
		}
		assertEquals(List.of("btnScores", "btnMoreGames", "btnFacebook", "btnTwitter"), clicks);
		assertInstanceOf(MenuScreen.class, driver.screen());
	}

	@Test
	void aTapWhileTheMenuSlidesDoesNothing() {
		GameDriver driver = menu(new GameDriver());
		driver.tap(driver.find("btnSettings"));
		// At 0.3 s the menu is still sliding. The back tap made then is ignored, and the slide
		// ends at -320.
		driver.seconds(0.3f);
		backButtonOnScreen(driver);
		assertEquals(-320, driver.find("menu").x);
	}

	private static void openResetPage(GameDriver driver) {
		driver.tap(driver.find("btnSettings"));
		driver.seconds(0.8f);
		driver.tap(driver.find("btnReset"));
		driver.seconds(0.8f);
		assertEquals(-640, driver.find("menu").x);
	}

	/** Taps the Back button of the page on screen (each page has its own) and lets the menu slide. */
	private static void backButtonOnScreen(GameDriver driver) {
		// Every page's back button covers window point 28, 28, near the top left because window y
		// runs down.
		driver.tap(28, 28);
		driver.seconds(0.8f);
	}

	private static boolean onScreen(Actor actor) {
		// Fully visible means the actor's stage span from x to x + width lies inside 0 to 320.
		float x = GameDriver.stageX(actor);
		return x >= 0 && x + actor.width <= 320;
	}
}
