package com.zalribex.greedyboo.enumeration;

/**
 * Two screen resolutions, each with per-axis scale multipliers measured against the 320x480 base.
 */
public enum Resolution {
	MD_RESOLUTION(320, 480, 1f, 1f),
	HD_RESOLUTION(480, 800, 1.5f, 1.66f);
	
	private int width;
	private int height;
	/**
	 * For HD, X is 480/320 = 1.5. Y is given as 1.66, which is slightly under 800/480 ≈ 1.667.
	 */
	private float multiplierX;
	private float multiplierY;
	
	private Resolution(int width, int height, float multiplierX, float multiplierY) {
		this.width = width;
		this.height = height;
		this.multiplierX = multiplierX;
		this.multiplierY = multiplierY;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public float getMultiplierX() {
		return multiplierX;
	}

	public float getMultiplierY() {
		return multiplierY;
	}
}
