/*
 * Checks the game's rules without going through the menus: the medal for a share of coins, how
 * upgrading a level unlocks the next and is stored, and which achievements a level's result earns.
 * A new GameDriver is built before each test, and the tests then set Settings.levels fields
 * directly.
 */
package com.zalribex.greedyboo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.utils.Array;
import com.zalribex.greedyboo.data.Level;
import com.zalribex.greedyboo.data.Level.LevelStatus;
import com.zalribex.greedyboo.data.Settings;
import com.zalribex.greedyboo.enumeration.GameAchievement;
import com.zalribex.greedyboo.utils.GreedyBooUtils;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

class RulesTest {

	@BeforeEach
	void start() {
		new GameDriver();
	}

	@Test
	void medalFollowsTheShareOfCoins() {
		Level level = Settings.levels[0];
		level.totalCoins = 10;
		// With 10 coins in all, 0 to 5 gives bronze, 6 to 9 silver, and only all 10 gold, so
		// silver starts just above half.
		assertEquals(LevelStatus.BRONZE, level.getStatusByCoins(0));
		assertEquals(LevelStatus.BRONZE, level.getStatusByCoins(5));
		assertEquals(LevelStatus.SILVER, level.getStatusByCoins(6));
		assertEquals(LevelStatus.SILVER, level.getStatusByCoins(9));
		assertEquals(LevelStatus.GOLD, level.getStatusByCoins(10));
	}

	@Test
	void upgradingALevelUnlocksTheNextAndIsReadBack() {
		// The first upgrade returns the next level, now unlocked. Upgrading the same level again
		// returns that level itself, and it is now SILVER.
		assertEquals(Settings.levels[1], Settings.upgradeLevel(Settings.levels[0]));
		assertEquals(Settings.levels[0], Settings.upgradeLevel(Settings.levels[0]));

		Settings.loadProgress();
		assertEquals(LevelStatus.SILVER, Settings.levels[0].status);
		assertEquals(LevelStatus.NOT_PLAYED, Settings.levels[1].status);
		assertEquals(LevelStatus.NON_PLAYABLE, Settings.levels[2].status);

		// Level 27 returns itself when upgraded and moves from NOT_PLAYED to BRONZE.
		Settings.levels[27].status = LevelStatus.NOT_PLAYED;
		assertEquals(Settings.levels[27], Settings.upgradeLevel(Settings.levels[27]));
		assertEquals(LevelStatus.BRONZE, Settings.levels[27].status);
	}

	@Test
	void theDesktopReleaseUnlocksLevelEightAfterLevelSeven() {
		Settings.levels[6].status = LevelStatus.GOLD;
		// unlockNext on a gold level 6 returns level 7, and both statuses survive a reload.
		assertEquals(Settings.levels[7], Settings.unlockNext(Settings.levels[6]));
		Settings.loadProgress();
		assertEquals(LevelStatus.GOLD, Settings.levels[6].status);
		assertEquals(LevelStatus.NOT_PLAYED, Settings.levels[7].status);
	}

	@Test
	void achievementsForALevel() {
		// A gold level 9 with all 20 of its coins earns these six achievements in this order. A
		// silver level 19 with 12 of 20 earns four, ending with SO_NEAR_AND_YET_SO_FAR.
		Level level = Settings.levels[9];
		level.status = LevelStatus.GOLD;
		level.totalCoins = 20;
		level.coins = 20;
		assertEquals(List.of(GameAchievement.FIRST_FRIGHT, GameAchievement.LEPRECHAUN, GameAchievement.WEREFOLFS_BANE,
				GameAchievement.TRUE_GHOST, GameAchievement.GREEDY, GameAchievement.SMELLS_LIKE_10_SPIRITS), achievements(level));

		level = Settings.levels[19];
		level.status = LevelStatus.SILVER;
		level.totalCoins = 20;
		level.coins = 12;
		assertEquals(List.of(GameAchievement.FIRST_FRIGHT, GameAchievement.LEPRECHAUN, GameAchievement.WEREFOLFS_BANE,
				GameAchievement.SO_NEAR_AND_YET_SO_FAR), achievements(level));
	}

	@Test
	void allSilversAndAllGoldsAreAchievements() {
		// With every level silver, the two silver-wide achievements come but BEAT_THAT does not.
		// It appears once every level is gold.
		for (Level level : Settings.levels) {
			level.status = LevelStatus.SILVER;
		}
		List<GameAchievement> achievements = achievements(Settings.levels[27]);
		assertTrue(achievements.contains(GameAchievement.TOWARDS_THE_LIGHT));
		assertTrue(achievements.contains(GameAchievement.BOO_YAH));
		assertFalse(achievements.contains(GameAchievement.BEAT_THAT));

		for (Level level : Settings.levels) {
			level.status = LevelStatus.GOLD;
		}
		assertTrue(achievements(Settings.levels[0]).contains(GameAchievement.BEAT_THAT));
	}

	/**
	 * Copies the libGDX Array into a java.util List, keeping the order, so assertEquals can
	 * compare it with List.of.
	 */
	private static List<GameAchievement> achievements(Level level) {
		List<GameAchievement> res = new ArrayList<GameAchievement>();
		Array<GameAchievement> achievements = GreedyBooUtils.checkAchievement(level);
		for (GameAchievement achievement : achievements) {
			res.add(achievement);
		}
		return res;
	}
}
