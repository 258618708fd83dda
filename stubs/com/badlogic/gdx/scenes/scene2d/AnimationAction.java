/*
 * Stand-in for libGDX 0.9's AnimationAction: an action that runs for a duration, its progress
 * eased by an optional interpolator.
 */
package com.badlogic.gdx.scenes.scene2d;

public abstract class AnimationAction extends Action {
	protected float duration;
	protected float taken;
	protected boolean done;
	protected Interpolator interpolator;

	public AnimationAction setInterpolator(Interpolator interpolator) {
		this.interpolator = interpolator;
		return this;
	}

	@Override
	public void setTarget(Actor actor) {
		target = actor;
		taken = 0;
		done = false;
	}

	@Override
	public boolean isDone() {
		return done;
	}

	/** Adds delta to the time taken and returns the progress (0..1) through the interpolator; done once the duration is over. */
	protected float createInterpolatedAlpha(float delta) {
		taken += delta;
		if (taken >= duration) {
			taken = duration;
			done = true;
		}
		if (done) return 1;
		float alpha = taken / duration;
		return interpolator == null ? alpha : interpolator.getInterpolation(alpha);
	}
}
