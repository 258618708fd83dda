/*
 * Stand-in for libGDX 0.9's Animation: picks the key frame for a state time, looping or staying on
 * the last frame.
 */
package com.badlogic.gdx.graphics.g2d;

public class Animation {
	public float frameDuration;
	private final TextureRegion[] keyFrames;

	public Animation(float frameDuration, TextureRegion... keyFrames) {
		this.frameDuration = frameDuration;
		this.keyFrames = keyFrames;
	}

	public TextureRegion getKeyFrame(float stateTime, boolean looping) {
		int frameNumber = (int)(stateTime / frameDuration);
		if (looping) {
			frameNumber = frameNumber % keyFrames.length;
		} else {
			frameNumber = Math.min(keyFrames.length - 1, frameNumber);
		}
		return keyFrames[frameNumber];
	}
}
