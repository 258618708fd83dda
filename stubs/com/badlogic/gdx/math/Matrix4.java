/*
 * Stand-in for libGDX 0.9's Matrix4: a 4x4 column-major matrix. Only the orthographic
 * projection the game sets up is computed; nothing renders with it.
 */
package com.badlogic.gdx.math;

public class Matrix4 {
	public final float[] val = {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};

	public Matrix4 setToOrtho2D(float x, float y, float width, float height) {
		java.util.Arrays.fill(val, 0);
		val[0] = 2 / width;
		val[5] = 2 / height;
		val[10] = -1;
		val[12] = -(2 * x + width) / width;
		val[13] = -(2 * y + height) / height;
		val[15] = 1;
		return this;
	}
}
