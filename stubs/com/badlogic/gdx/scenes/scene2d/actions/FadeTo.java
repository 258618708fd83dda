/*
 * Stand-in for libGDX 0.9's FadeTo: fades its target's alpha from where it is to the given alpha
 * over the duration. FadeIn and FadeOut are the fades from 0 to 1 and from 1 to 0.
 */
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.AnimationAction;

public class FadeTo extends AnimationAction {
	protected float toAlpha;
	protected float startAlpha;

	public static FadeTo $(float alpha, float duration) {
		FadeTo action = new FadeTo();
		action.toAlpha = alpha;
		action.duration = duration;
		return action;
	}

	@Override
	public void setTarget(Actor actor) {
		super.setTarget(actor);
		startAlpha = actor.color.a;
	}

	@Override
	public void act(float delta) {
		target.color.a = startAlpha + (toAlpha - startAlpha) * createInterpolatedAlpha(delta);
	}
}
