/*
 * Stand-in for libGDX 0.9's AccelerateDecelerateInterpolator: a cosine ease, slow at both ends.
 * The factor is kept for copies; the curve does not use it.
 */
package com.badlogic.gdx.scenes.scene2d.interpolators;

import com.badlogic.gdx.scenes.scene2d.Interpolator;

public class AccelerateDecelerateInterpolator implements Interpolator {
	private float factor;

	public static AccelerateDecelerateInterpolator $() {
		return $(1);
	}

	public static AccelerateDecelerateInterpolator $(float factor) {
		AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
		interpolator.factor = factor;
		return interpolator;
	}

	@Override
	public float getInterpolation(float input) {
		return (float) (Math.cos((input + 1) * Math.PI) / 2) + 0.5f;
	}

	@Override
	public Interpolator copy() {
		return $(factor);
	}
}
