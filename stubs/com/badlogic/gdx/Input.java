/*
 * Stand-in for libGDX 0.9's Input: the input processor, the back key and the accelerometer,
 * with the engine's code for the back key.
 */
package com.badlogic.gdx;

public interface Input {
	class Keys {
		public static final int BACK = 4;
	}

	void setInputProcessor(InputProcessor processor);

	void setCatchBackKey(boolean catchBack);

	float getAccelerometerX();
}
