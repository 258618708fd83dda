/*
 * Stand-in for libGDX 0.9's Input: the input processor, the back key and the accelerometer,
 * with the engine's codes for the keys the game reads.
 */
package com.badlogic.gdx;

public interface Input {
	class Keys {
		public static final int BACK = 4;
		public static final int DPAD_LEFT = 21;
		public static final int DPAD_RIGHT = 22;
		public static final int X = 52;
		public static final int Z = 54;
		public static final int MENU = 82;
	}

	void setInputProcessor(InputProcessor processor);

	void setCatchBackKey(boolean catchBack);

	float getAccelerometerX();
}
