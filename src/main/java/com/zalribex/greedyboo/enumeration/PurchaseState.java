package com.zalribex.greedyboo.enumeration;

/**
 * Turns an integer state into a constant by its ordinal.
 */
public enum PurchaseState {
	PURCHASED, CANCELED, REFUNDED;
	
	public static PurchaseState valueOf(int ordinal) {
		PurchaseState[] purchaseStates = PurchaseState.values();
		// Out-of-range input falls back to CANCELED: -1 or 3 gives CANCELED, and 2 gives REFUNDED.
		if (ordinal < 0 || ordinal >= purchaseStates.length) {
			return CANCELED;
		}
		return purchaseStates[ordinal];
	}
}
