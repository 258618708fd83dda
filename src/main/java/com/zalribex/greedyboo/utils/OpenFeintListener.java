package com.zalribex.greedyboo.utils;

import com.zalribex.greedyboo.enumeration.GameAchievement;
import com.zalribex.greedyboo.enumeration.GameLeaderboard;

/**
 * OpenFeint listener that connects the game with the platform's game service
 */
public interface OpenFeintListener {
	/**
	 * Initializes/Logs into Openfeint service.
	 */
	void init();
	
	/**
	 * Sends achievement to OpenFeint service.
	 * @param achievement Achievement to send to Openfeint service
	 */
	void unlockAchievement(GameAchievement achievement);
	
	/**
	 * Sends score to OpenFeint service.
	 * @param leaderBoard    LeaderBoard to post score to
	 * @param score          Score to post
	 */
	void submitScore(GameLeaderboard leaderBoard, int score); 
}
