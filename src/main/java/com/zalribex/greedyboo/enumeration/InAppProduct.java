/*
 * Maps each in-app product to its store id string.
 */
package com.zalribex.greedyboo.enumeration;

public enum InAppProduct {
	FULL_GAME("purchasefullgame");
	
	private String id;
	
	private InAppProduct(String id) {
		this.id = id;
	}
	
	public String getId() {
		return id;
	}
}
