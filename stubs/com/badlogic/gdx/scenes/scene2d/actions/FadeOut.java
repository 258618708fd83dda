/*
 * Stand-in for libGDX 0.9's FadeOut: makes its target opaque, then fades it out over the duration.
 */
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class FadeOut extends FadeTo {
	public static FadeOut $(float duration) {
		FadeOut action = new FadeOut();
		action.toAlpha = 0;
		action.duration = duration;
		return action;
	}

	@Override
	public void setTarget(Actor actor) {
		actor.color.a = 1;
		super.setTarget(actor);
	}
}
