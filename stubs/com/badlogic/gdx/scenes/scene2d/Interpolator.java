/*
 * Stand-in for libGDX 0.9's Interpolator: maps an action's linear progress (0..1) to its eased progress.
 */
package com.badlogic.gdx.scenes.scene2d;

public interface Interpolator {
	float getInterpolation(float input);

	Interpolator copy();
}
