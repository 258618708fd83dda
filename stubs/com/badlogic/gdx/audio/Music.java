/*
 * Stand-in for libGDX 0.9's Music (an interface in the engine, a plain class here): keeps the
 * playing and volume state the game sets. No file is read and nothing is decoded or heard.
 */
package com.badlogic.gdx.audio;

public class Music {
	private boolean playing;
	private float volume = 1;

	public void play() {
		playing = true;
	}

	public void stop() {
		playing = false;
	}

	public boolean isPlaying() {
		return playing;
	}

	/** Nothing is heard, so there is nothing to loop. */
	public void setLooping(boolean isLooping) {
	}

	public void setVolume(float volume) {
		this.volume = volume;
	}

	public float getVolume() {
		return volume;
	}

	/** Stops the music; there is nothing else to release. */
	public void dispose() {
		playing = false;
	}
}
