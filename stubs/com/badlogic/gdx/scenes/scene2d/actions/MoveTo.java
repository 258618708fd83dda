/*
 * Stand-in for libGDX 0.9's MoveTo: moves its target to (x, y) over the duration.
 */
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.AnimationAction;

public class MoveTo extends AnimationAction {
	private float x;
	private float y;
	private float startX;
	private float startY;

	public static MoveTo $(float x, float y, float duration) {
		MoveTo action = new MoveTo();
		action.x = x;
		action.y = y;
		action.duration = duration;
		return action;
	}

	@Override
	public void setTarget(Actor actor) {
		super.setTarget(actor);
		startX = actor.x;
		startY = actor.y;
	}

	@Override
	public void act(float delta) {
		float alpha = createInterpolatedAlpha(delta);
		target.x = startX + (x - startX) * alpha;
		target.y = startY + (y - startY) * alpha;
	}
}
