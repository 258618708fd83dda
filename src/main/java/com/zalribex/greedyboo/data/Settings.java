/*
 * Keeps the game's global state in static fields: sound and music flags, the array of all levels
 * with their progress, and the full-game purchase state, all persisted through one lazily opened
 * libGDX Preferences file. load reads the flags and progress back, and each level is stored under
 * statusLevelN and scoreLevelN keys with N starting at 1. platform, version and purchasedString
 * must be set before load or any purchase check. On an Android Google build without the full-game
 * purchase, top padding is reserved and level 7 does not unlock level 8.
 */
package com.zalribex.greedyboo.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.zalribex.greedyboo.GreedyBooGame;
import com.zalribex.greedyboo.enumeration.InAppProduct;
import com.zalribex.greedyboo.enumeration.Platform;
import com.zalribex.greedyboo.enumeration.PurchaseState;
import com.zalribex.greedyboo.enumeration.Resolution;
import com.zalribex.greedyboo.enumeration.Version;
import com.zalribex.greedyboo.utils.Constants;
import com.zalribex.greedyboo.utils.PurchaseListener;

public class Settings {

	public static boolean soundEnabled = true;
	public static boolean musicEnabled = true;
	/**
	 * Set to 6% of screen height on an unpaid Google build; removePadding later asks open screens
	 * to drop it.
	 */
	public static float paddingTop = 0f;

	public static Platform platform;
	public static Version version;
	public static String purchasedString;
	public static String deviceId;

	public static final int numLevels = 28;
	public static Level[] levels;

	public static final String file = ".greedyboo";
	private static Preferences preferences;

	public static void load()
	{
		soundEnabled = getPreferences().getBoolean("soundEnabled", true);
		musicEnabled = getPreferences().getBoolean("musicEnabled", true);

		loadProgress();

		if (Settings.isGoogleRelease() && !Settings.purchasedCompleteGame())
		{
			Settings.paddingTop = Constants.SCREEN_HEIGHT * 0.06f;
		}
	}

	public static void loadProgress(){
		levels = new Level[Settings.numLevels];
		for (int i = 0; i < levels.length; i++){
			levels[i] = new Level(i + 1);
			String s = (i == 0)? Level.LevelStatus.NOT_PLAYED.name(): Level.LevelStatus.NON_PLAYABLE.name();
			// valueOf throws IllegalArgumentException if the stored text is not a constant name;
			// first-run defaults leave level 1 playable and the rest locked.
			levels[i].status = Level.LevelStatus.valueOf(getPreferences().getString("statusLevel" + (i + 1), s));
			levels[i].score = getPreferences().getInteger("scoreLevel" + (i + 1), 0);
		}
	}

	public static void save()
	{
		savePreferences();
		saveProgress();
	}

	public static void savePreferences()
	{
		getPreferences().putBoolean("soundEnabled", soundEnabled);
		getPreferences().putBoolean("musicEnabled", musicEnabled);
		getPreferences().flush();
	}

	/**
	 * Keys use index plus one so they match Level.number, the key saveLevel writes.
	 */
	public static void saveProgress(){
		for (int i = 0; i < levels.length; i++)
		{
			getPreferences().putString("statusLevel" + (i + 1), levels[i].status.name());
			getPreferences().putInteger("scoreLevel" + (i + 1), levels[i].score);
		}
		getPreferences().flush();
	}

	public static void saveLevel(Level level)
	{
		getPreferences().putString("statusLevel" + level.number, level.status.name());
		getPreferences().putInteger("scoreLevel" + level.number, level.score);
		getPreferences().flush();
	}

	public static void setSoundEnabled(Boolean soundEnabled)
	{
		Settings.soundEnabled = soundEnabled;
		savePreferences();
	}

	public static void setMusicEnabled(Boolean musicEnabled)
	{
		Settings.musicEnabled = musicEnabled;
		savePreferences();
	}

	public static void reset()
	{
		for (Level l : levels)
			l.reset();
		// Level 1 is put back to NOT_PLAYED so the game still has a playable level after the wipe.
		levels[0].status = Level.LevelStatus.NOT_PLAYED;
		saveProgress();
	}

	/**
	 * Raises the level one status and, unless it is the last level, unlocks the next level if that
	 * level is still locked. Returns the newly unlocked level, or the given level when nothing was
	 * unlocked.
	 */
	public static Level upgradeLevel(Level level)
	{
		Level res = level;
		level.upgrade();
		if (level.number < numLevels)
		{
			Level nextLevel = level.getNextLevel();
			if (Level.LevelStatus.NON_PLAYABLE.equals(nextLevel.status))
			{
				res = nextLevel;
				nextLevel.upgrade();
				saveLevel(nextLevel);
			}
		}
		saveLevel(level);
		return res;
	}

	public static Level unlockNext(Level level)
	{
		Level res = level;
		saveLevel(level);
		// Proceeds unless all three hold: a Google release, level 7, and no full-game purchase; in
		// that case level 7 is saved but level 8 stays locked.
		if (!isGoogleRelease() || level.number != 7 || purchasedCompleteGame())
		{
			if (level.number < numLevels)
			{
				Level nextLevel = level.getNextLevel();
				if (Level.LevelStatus.NON_PLAYABLE.equals(nextLevel.status))
				{
					res = nextLevel;
					nextLevel.upgrade();
					saveLevel(nextLevel);
				}
			}
		}
		return res;
	}

	public static Resolution getCurrentResolution()
	{
		int width;
		int height;
		// Treats the screen as portrait so that width is the shorter side; for example, a
		// 1920x1080 display is matched as 1080 wide by 1920 high.
		if (Gdx.graphics.getWidth() > Gdx.graphics.getHeight()) {
			width = Gdx.graphics.getHeight();
			height = Gdx.graphics.getWidth();
		} else {
			width = Gdx.graphics.getWidth();
			height = Gdx.graphics.getHeight();
		}
		Resolution bestDesc = null;
		int bestDistance = Integer.MAX_VALUE;
		for (Resolution desc : Resolution.values()) {
			// Distance is the sum of the width and height differences; because the test uses
			// strict <, a tie keeps the earlier Resolution constant.
			int distance = Math.abs(width - desc.getWidth()) + Math.abs(height - desc.getHeight());
			if (distance < bestDistance) {
				bestDistance = distance;
				bestDesc = desc;
			}
		}
		return bestDesc;
	}

	/**
	 * Returns true only when every level has reached SILVER or GOLD; the loop stops at the first
	 * level below that.
	 */
	public static boolean silverInAllLevels()
	{
		boolean res = true;
		for (Level l : levels)
		{
			if (Level.LevelStatus.NON_PLAYABLE.equals(l.status) || Level.LevelStatus.NOT_PLAYED.equals(l.status) || Level.LevelStatus.BRONZE.equals(l.status))
			{
				res = false;
				break;
			}
		}
		return res;
	}

	public static boolean goldInAllLevels()
	{
		boolean res = true;
		for (Level l : levels)
		{
			if (!Level.LevelStatus.GOLD.equals(l.status))
			{
				res = false;
				break;
			}
		}
		return res;
	}

	public static void requestPurchase(GreedyBooGame game)
	{
		if (isGoogleRelease() && !purchasedCompleteGame())
		{
			PurchaseListener purchaseListener = game.purchaseListener;
			if (purchaseListener != null)
				purchaseListener.requestPurchase(InAppProduct.FULL_GAME.getId());
		}
	}

	public static void savePurchasedProduct(GreedyBooGame game, String purchaseState, String itemId, int orderQuantity, long purchaseTime, String developerPayload)
	{
		// Only a positive quantity with state text equal to PURCHASED stores purchasedString under
		// the product id; any other report stores an empty string for that id.
		if (orderQuantity > 0 && PurchaseState.PURCHASED.name().equals(purchaseState))
		{
			getPreferences().putString(itemId, purchasedString);
			// For the full game, open screens update at once: level select is notified, the
			// after-level purchase popup closes, and the menu and game screens drop their padding.
			if (InAppProduct.FULL_GAME.getId().equals(itemId))
			{
				if (game.getLevelSelectScreen() != null)
					game.getLevelSelectScreen().purchaseCompleteGame();
				if (game.getAfterLevelScreen() != null)
					game.getAfterLevelScreen().closePurchasePopup();
				removePadding(game);
			}
		}
		else
		{
			getPreferences().putString(itemId, "");
		}
		getPreferences().flush();
	}

	public static void removePadding(GreedyBooGame game)
	{
		if (game.getMenuScreen() != null)
			game.getMenuScreen().removePadding();
		if (game.getGameScreen() != null)
			game.getGameScreen().removePadding();
	}

	public static String getPurchasedProduct(String itemId)
	{
		return getPreferences().getString(itemId, "");
	}

	public static boolean isGoogleRelease()
	{
		return (Platform.ANDROID.equals(platform) && Version.GOOGLE.equals(version));
	}

	/**
	 * Counts as purchased when the value stored under the full-game id equals purchasedString;
	 * purchasedString must be non-null, or this throws NullPointerException.
	 */
	public static boolean purchasedCompleteGame()
	{
		return (purchasedString.equals(getPurchasedProduct(InAppProduct.FULL_GAME.getId())));
	}

	/**
	 * Opened on first use and then cached, so Gdx.app must be ready before any load or save.
	 */
	private static Preferences getPreferences() {
		if (preferences == null)
			preferences = Gdx.app.getPreferences(Settings.file);
		return preferences;
	}

}
