/*
 * Stand-in for libGDX 0.9's GLCommon: the GL calls the game makes. There is no GL here: every
 * call does nothing; the constants keep their OpenGL values.
 */
package com.badlogic.gdx.graphics;

public interface GLCommon {
	int GL_LINES = 0x0001;
	int GL_TRIANGLE_FAN = 0x0006;
	int GL_SRC_ALPHA = 0x0302;
	int GL_ONE_MINUS_SRC_ALPHA = 0x0303;
	int GL_BLEND = 0x0BE2;
	int GL_LINE_SMOOTH = 0x0B20;
	int GL_COLOR_BUFFER_BIT = 0x00004000;

	default void glClearColor(float red, float green, float blue, float alpha) {
	}

	default void glClear(int mask) {
	}

	default void glEnable(int cap) {
	}

	default void glBlendFunc(int sfactor, int dfactor) {
	}

	default void glLineWidth(float width) {
	}
}
