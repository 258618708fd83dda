/*
 * Stand-in for libGDX 0.9's MoveBy: moves its target by (x, y) over the duration, from wherever
 * the target is when the action starts; each step sets the position the move has reached.
 */
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.AnimationAction;

public class MoveBy extends AnimationAction {
	protected float x;
	protected float y;
	protected float startX;
	protected float startY;

	public static MoveBy $(float x, float y, float duration) {
		MoveBy action = new MoveBy();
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
		target.x = startX + x * alpha;
		target.y = startY + y * alpha;
	}
}
