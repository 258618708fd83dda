/*
 * Stand-in for libGDX 0.9's LinearInterpolator: progress unchanged.
 */
package com.badlogic.gdx.scenes.scene2d.interpolators;

import com.badlogic.gdx.scenes.scene2d.Interpolator;

/**
 * Returns progress as given: 0.3 stays 0.3.
 */
public class LinearInterpolator implements Interpolator {
	public static LinearInterpolator $() {
		return new LinearInterpolator();
	}

	@Override
	public float getInterpolation(float input) {
		return input;
	}

	@Override
	public Interpolator copy() {
		return $();
	}
}
