package com.zalribex.greedyboo.enumeration;

/**
 * The two platforms the code tells apart, with no extra data.
 */
public enum Platform {
	ANDROID, DESKTOP;
}
