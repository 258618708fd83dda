/*
 * Stand-in for libGDX 0.9's MoveBy: moves its target by (x, y) over the duration, from wherever
 * the target is when the action starts. A move by another action or by hand meanwhile (one MoveBy
 * along x, another along y) is kept on top of this one; left alone, the target ends exactly at
 * its start plus (x, y).
 */
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.AnimationAction;

public class MoveBy extends AnimationAction {
	protected float x;
	protected float y;
	private float startX;
	private float startY;
	private float lastX;
	private float lastY;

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
		startX = lastX = actor.x;
		startY = lastY = actor.y;
	}

	@Override
	public void act(float delta) {
		float alpha = createInterpolatedAlpha(delta);
		float newX = startX + x * alpha;
		float newY = startY + y * alpha;
		target.x = newX + (target.x - lastX);
		target.y = newY + (target.y - lastY);
		lastX = newX;
		lastY = newY;
	}
}
