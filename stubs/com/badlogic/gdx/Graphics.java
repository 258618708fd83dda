/*
 * Stand-in for libGDX 0.9's Graphics: the screen size, the frame time and the (no-op) GL.
 */
package com.badlogic.gdx;

import com.badlogic.gdx.graphics.GL10;

public interface Graphics {
	int getWidth();

	int getHeight();

	float getDeltaTime();

	GL10 getGL10();
}
