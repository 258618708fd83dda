/*
 * Stand-in for libGDX 0.9's MathUtils: the trigonometry and power-of-two helpers the game calls.
 */
package com.badlogic.gdx.math;

public class MathUtils {
	public static float sinDeg(float degrees) {
		return (float) Math.sin(Math.toRadians(degrees));
	}

	public static float cosDeg(float degrees) {
		return (float) Math.cos(Math.toRadians(degrees));
	}

	public static int nextPowerOfTwo(int value) {
		if (value <= 1) return 1;
		return Integer.highestOneBit(value - 1) << 1;
	}
}
