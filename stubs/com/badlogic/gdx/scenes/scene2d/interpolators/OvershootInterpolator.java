/*
 * Stand-in for libGDX 0.9's OvershootInterpolator: goes past the end by an amount set by the
 * tension, then settles back.
 */
package com.badlogic.gdx.scenes.scene2d.interpolators;

import com.badlogic.gdx.scenes.scene2d.Interpolator;

public class OvershootInterpolator implements Interpolator {
	private float tension;

	public static OvershootInterpolator $(float tension) {
		OvershootInterpolator interpolator = new OvershootInterpolator();
		interpolator.tension = tension;
		return interpolator;
	}

	@Override
	public float getInterpolation(float input) {
		float t = input - 1;
		return t * t * ((tension + 1) * t + tension) + 1;
	}

	@Override
	public Interpolator copy() {
		return $(tension);
	}
}
