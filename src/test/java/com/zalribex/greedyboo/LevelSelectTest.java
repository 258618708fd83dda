/*
 * Drives the level select, the forest of 28 level buttons with a focus sprite over the chosen one.
 * levelSelect goes there from the menu, waitFor lets a screen finish loading, and assertFocusedOn
 * compares the focus sprite and the title with a level. The tests cover the layout on opening,
 * scrolling by drag and by swipe within bounds, focusing and starting levels, the way back to the
 * menu, and a progress reset reaching the button icons.
 */
package com.zalribex.greedyboo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actors.Label;
import com.zalribex.greedyboo.data.Assets;
import com.zalribex.greedyboo.data.Settings;
import com.zalribex.greedyboo.screens.IntroScreen;
import com.zalribex.greedyboo.screens.LevelSelectScreen;
import com.zalribex.greedyboo.screens.MenuScreen;
import com.zalribex.greedyboo.sprites.LevelButton;
import org.junit.jupiter.api.Test;

class LevelSelectTest {

	/** From the menu's Play button to the loaded level select. */
	static GameDriver levelSelect(GameDriver driver) {
		MenuTest.menu(driver);
		driver.tap(driver.find("btnPlay"));
		driver.frames(2);
		assertInstanceOf(LevelSelectScreen.class, driver.screen());
		return driver;
	}

	/** Waits for the screen a tap or a listener opened, past the loading screen. */
	static void waitFor(GameDriver driver, Class<?> screen) {
		// Runs up to 60 frames until the screen is of the wanted class and has finished loading;
		// if it never loads in that time, only its class is asserted.
		for (int i = 0; i < 60 && !(screen.isInstance(driver.screen()) && driver.screen().isLoaded); i++) {
			driver.frames(1);
		}
		assertInstanceOf(screen, driver.screen());
	}

	@Test
	void itOpensFocusedOnLevelOneWithTwentyEightLevels() {
		GameDriver driver = levelSelect(new GameDriver());
		for (int i = 0; i < 28; i++) {
			// Each button holds the Settings level of its index, and the forest opens scrolled to
			// x 0.
			assertSame(Settings.levels[i], driver.<LevelButton>find("btnLevel" + i).level);
		}
		assertFocusedOn(driver, 0);
		assertEquals(0, driver.find("levels").x);
	}

	@Test
	void draggingScrollsTheForestWithinItsBoundsAndASwipeDashesIt() {
		GameDriver driver = levelSelect(new GameDriver());
		Actor levels = driver.find("levels");
		// A 100 px drag to the left scrolls the forest by -100 in the same frame; holding still
		// before the release leaves it where it was.
		driver.down(250, 100);
		driver.drag(200, 100);
		driver.drag(150, 100);
		driver.frames(1);
		assertEquals(-100, levels.x);
		driver.frames(10);
		driver.up(150, 100);
		driver.frames(30);
		assertEquals(-100, levels.x);

		// Dragging right past the start is held at the bound of 0.
		driver.down(100, 100);
		driver.drag(300, 100);
		driver.frames(1);
		driver.up(300, 100);
		driver.frames(1);
		assertEquals(0, levels.x);

		// A quick 30 px swipe in one frame carries on to beyond -150 within 20 frames; by then the
		// dash has settled, and a tap leaves the forest within 10 px of there.
		driver.down(300, 100);
		driver.drag(270, 100);
		driver.frames(1);
		driver.up(270, 100);
		driver.frames(20);
		float dashing = levels.x;
		assertTrue(dashing < -150);
		driver.tap(300, 100);
		driver.frames(20);
		assertEquals(dashing, levels.x, 10);

		// A 100 px swipe dashes all the way to the far bound of -639.
		driver.down(300, 100);
		driver.drag(200, 100);
		driver.frames(1);
		driver.up(200, 100);
		driver.frames(200);
		assertEquals(-639, levels.x);
	}

	@Test
	void aTapFocusesAnUnlockedLevelAndATapOnTheFocusedOneStartsIt() {
		GameDriver driver = new GameDriver();
		// Finishing level 1 unlocks level 2 only, so a tap on the locked level 3 leaves the focus
		// on level 1.
		Settings.upgradeLevel(Settings.levels[0]);
		levelSelect(driver);

		driver.tap(driver.find("btnLevel2"));
		assertFocusedOn(driver, 0);
		driver.tap(driver.find("btnLevel1"));
		assertFocusedOn(driver, 1);
		assertInstanceOf(LevelSelectScreen.class, driver.screen());
		// the focus eases right by a tenth of its width over 2.5 s: half way at 1.25 s
		Actor focus = driver.find("sprLevelSelect");
		float focusedX = driver.<Actor>find("btnLevel1").x;
		driver.seconds(1.25f);
		assertEquals(focusedX + focus.width * 0.05f, focus.x, focus.width * 0.01f);

		// A tap on the level already focused starts it.
		driver.tap(driver.find("btnLevel1"));
		waitFor(driver, com.zalribex.greedyboo.screens.GameScreen.class);
		assertSame(Settings.levels[1], driver.game.getGameScreen().level);
	}

	@Test
	void playAndTheFocusedLevelOneStartTheStory() {
		// Level 1 opens with the story, whether started by Play or by a tap on its focused button.
		GameDriver driver = levelSelect(new GameDriver());
		driver.tap(driver.find("btnPlay"));
		waitFor(driver, IntroScreen.class);

		driver = levelSelect(new GameDriver());
		driver.tap(driver.find("btnLevel0"));
		waitFor(driver, IntroScreen.class);
	}

	@Test
	void theBackButtonAndTheBackKeyReturnToTheMenu() {
		GameDriver driver = levelSelect(new GameDriver());
		driver.tap(driver.find("btnBack"));
		waitFor(driver, MenuScreen.class);
		driver.tap(driver.find("btnPlay"));
		waitFor(driver, LevelSelectScreen.class);
		// The back key goes through window input, as the Back button's tap does.
		driver.key(Keys.BACK);
		waitFor(driver, MenuScreen.class);
	}

	@Test
	void aResetOnTheMenuShowsAtOnceInTheIcons() {
		GameDriver driver = new GameDriver();
		Settings.upgradeLevel(Settings.levels[0]);
		Settings.upgradeLevel(Settings.levels[1]);
		levelSelect(driver);
		driver.tap(driver.find("btnBack"));
		waitFor(driver, MenuScreen.class);
		driver.tap(driver.find("btnSettings"));
		driver.seconds(0.8f);
		driver.tap(driver.find("btnReset"));
		driver.seconds(0.8f);
		driver.tap(driver.find("btnYes"));

		// The menu is the current screen here, so the level select's stage is searched directly:
		// right after the reset is confirmed, its first button shows not played and the other 27
		// non-playable.
		LevelSelectScreen levelSelect = driver.game.getLevelSelectScreen();
		assertSame(Assets.btnLevelNotPlayed, GameDriver.<LevelButton>find(levelSelect.stage.getActors(), "btnLevel0").getRegion());
		for (int i = 1; i < 28; i++) {
			assertSame(Assets.btnLevelNonPlayable, GameDriver.<LevelButton>find(levelSelect.stage.getActors(), "btnLevel" + i).getRegion());
		}
	}

	private static void assertFocusedOn(GameDriver driver, int index) {
		LevelButton button = driver.find("btnLevel" + index);
		Actor focus = driver.find("sprLevelSelect");
		// The focus sprite eases toward the button, so it only has to be within a tenth of its
		// width plus 1 px of it.
		assertEquals(button.x, focus.x, focus.width * 0.1f + 1);
		assertEquals(Settings.levels[index].name, driver.<Label>find("levelTitle").text);
	}
}
