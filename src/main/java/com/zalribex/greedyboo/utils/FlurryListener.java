package com.zalribex.greedyboo.utils;

/**
 * Listener connecting the game with the platform's ad handling
 */
public interface FlurryListener {
	/**
	 * Shows ads
	 */
	void showAds();
	
	/**
	 * Hides ads
	 */
	void hideAds();
}
