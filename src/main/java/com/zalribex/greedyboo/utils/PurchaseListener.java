package com.zalribex.greedyboo.utils;

/**
 * Purchase listener that connects the game with the platform's in-app purchase service
 */

public interface PurchaseListener {
	/**
	 * Initializes the purchase service
	 */
	void init();

	/**
	 * Requests a purchase of given product
	 * @param sku
	 */
	void requestPurchase(String sku);
}
