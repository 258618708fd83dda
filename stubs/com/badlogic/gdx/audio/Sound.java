/*
 * Stand-in for libGDX 0.9's Sound (an interface in the engine, a plain class here): counts how
 * often it was played and keeps the volume of the last play. No file is read and nothing is heard,
 * so stop and dispose have nothing to do.
 */
package com.badlogic.gdx.audio;

public class Sound {
	private int playCount;
	private float volume;

	public void play(float volume) {
		playCount++;
		this.volume = volume;
	}

	public int getPlayCount() {
		return playCount;
	}

	public float getVolume() {
		return volume;
	}

	public void stop() {
	}

	public void dispose() {
	}
}
