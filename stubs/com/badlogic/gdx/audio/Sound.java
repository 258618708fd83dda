/*
 * Stand-in for libGDX 0.9's Sound (an interface in the engine, a plain class here): there is no
 * audio device, so no file is read and playing, stopping and disposing do nothing.
 */
package com.badlogic.gdx.audio;

public class Sound {
	public void play(float volume) {
	}

	public void stop() {
	}

	public void dispose() {
	}
}
