/*
 * Checks the story shown before level 1, opened by Play on a fresh level select where level 1 is
 * focused. Left alone, the picture scrolls down and zooms, the top curtain moves, the narration
 * steps through its messages and level 1 opens after the last; a tap skips straight to level 1.
 */
package com.zalribex.greedyboo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zalribex.greedyboo.core.actors.Dialogue;
import com.zalribex.greedyboo.data.Assets;
import com.zalribex.greedyboo.data.Settings;
import com.zalribex.greedyboo.screens.GameScreen;
import com.zalribex.greedyboo.screens.IntroScreen;
import org.junit.jupiter.api.Test;

class IntroTest {

	static GameDriver intro() {
		GameDriver driver = LevelSelectTest.levelSelect(new GameDriver());
		driver.tap(driver.find("btnPlay"));
		LevelSelectTest.waitFor(driver, IntroScreen.class);
		return driver;
	}

	@Test
	void theStoryScrollsZoomsTellsAndWaitsThenOpensLevelOne() {
		GameDriver driver = intro();
		Actor picture = driver.find("intro1");
		Dialogue narration = driver.find("narration");
		Actor topCurtain = driver.find("square2");
		assertEquals(Assets.getMessage("intro1"), narration.text.text);

		// Ten seconds in the picture has scrolled below -300 and the third message shows, and it
		// stays for five more seconds while the picture zooms to 1.6.
		driver.seconds(10);
		assertTrue(picture.y < -300);
		assertEquals(Assets.getMessage("intro3"), narration.text.text);
		driver.seconds(5);
		assertEquals(Assets.getMessage("intro3"), narration.text.text);

		driver.seconds(4);
		assertEquals(1.6f, picture.scaleX, 0.01f);
		float open = topCurtain.y;
		driver.seconds(4);
		assertTrue(topCurtain.y < open);
		assertEquals(Assets.getMessage("intro4"), narration.text.text);

		// About 30 seconds later the last message, intro8, shows; three more seconds and waitFor
		// bring up level 1.
		driver.seconds(30);
		assertEquals(Assets.getMessage("intro8"), narration.text.text);
		driver.seconds(3);
		LevelSelectTest.waitFor(driver, GameScreen.class);
		assertSame(Settings.levels[0], driver.game.getGameScreen().level);
	}

	@Test
	void aTapOpensLevelOneAtOnce() {
		GameDriver driver = intro();
		driver.tap(160, 240);
		LevelSelectTest.waitFor(driver, GameScreen.class);
		assertSame(Settings.levels[0], driver.game.getGameScreen().level);
	}
}
