/*
 * Stand-in for libGDX 0.9's FadeIn: makes its target transparent, then fades it in over the duration.
 */
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class FadeIn extends FadeTo {
	public static FadeIn $(float duration) {
		FadeIn action = new FadeIn();
		action.toAlpha = 1;
		action.duration = duration;
		return action;
	}

	@Override
	public void setTarget(Actor actor) {
		actor.color.a = 0;
		super.setTarget(actor);
	}
}
