/*
 * Stand-in for libGDX 0.9's ScaleTo: scales its target to (scaleX, scaleY) over the duration.
 */
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.AnimationAction;

/**
 * Scales from the values read in setTarget: 1 to 2 at alpha 0.5 gives 1.5.
 */
public class ScaleTo extends AnimationAction {
	private float scaleX;
	private float scaleY;
	private float startScaleX;
	private float startScaleY;

	public static ScaleTo $(float scaleX, float scaleY, float duration) {
		ScaleTo action = new ScaleTo();
		action.scaleX = scaleX;
		action.scaleY = scaleY;
		action.duration = duration;
		return action;
	}

	@Override
	public void setTarget(Actor actor) {
		super.setTarget(actor);
		startScaleX = actor.scaleX;
		startScaleY = actor.scaleY;
	}

	@Override
	public void act(float delta) {
		float alpha = createInterpolatedAlpha(delta);
		target.scaleX = startScaleX + (scaleX - startScaleX) * alpha;
		target.scaleY = startScaleY + (scaleY - startScaleY) * alpha;
	}
}
