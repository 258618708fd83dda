package com.zalribex.greedyboo.utils;

import com.badlogic.gdx.utils.Array;
import com.zalribex.greedyboo.data.Level;
import com.zalribex.greedyboo.data.Settings;
import com.zalribex.greedyboo.enumeration.GameAchievement;

/**
 * Helper java methods for the game
 */
public class GreedyBooUtils {
	/**
	 * Converts integer to string with leading zeroes. For example it would convert 25 into '0000000025' if necessary size of the string is 10.
	 */
	public static String intToString(int number, int length){
		String res ="0000000000";
		
		res += number;
		
		// Keeps the last length characters, so 25 with length 10 gives "0000000025"; longer
		// numbers lose leading digits (12345 with length 3 gives "345"), and a length above the
		// padded size throws.
		return res.substring(res.length() - length);
	}
	
	/**
	 * Returns achievements for the given level
	 */
	public static Array<GameAchievement> checkAchievement(Level level) {
		Array<GameAchievement> res = new Array<GameAchievement>();
		
		// Added for every level passed in, whatever its status or coins.
		res.add(GameAchievement.FIRST_FRIGHT);
		
		res.add(GameAchievement.LEPRECHAUN);
		
		// Silver / Gold
		if(Level.LevelStatus.GOLD.equals(level.status)){
			// Gold also grants the silver achievement.
			res.add(GameAchievement.WEREFOLFS_BANE);
			res.add(GameAchievement.TRUE_GHOST);
		}
		
		if(Level.LevelStatus.SILVER.equals(level.status)){
			res.add(GameAchievement.WEREFOLFS_BANE);
		}
		
		// All coins collected
		if(level.coins == level.totalCoins){
			res.add(GameAchievement.GREEDY);
		}
		
		// Level 10
		if(level.number == 10){
			res.add(GameAchievement.SMELLS_LIKE_10_SPIRITS);
		}		
		
		// Level 20
		if(level.number == 20){
			res.add(GameAchievement.SO_NEAR_AND_YET_SO_FAR);
		}
		
		// Level 28
		if(level.number == Settings.numLevels){
			res.add(GameAchievement.TOWARDS_THE_LIGHT);
		}
				
		// All silvers
		if(Settings.silverInAllLevels()){
			res.add(GameAchievement.BOO_YAH);
		}
		
		// All golden
		if(Settings.goldInAllLevels()){
			res.add(GameAchievement.BEAT_THAT);
		}
		
		return res;
	}
}
