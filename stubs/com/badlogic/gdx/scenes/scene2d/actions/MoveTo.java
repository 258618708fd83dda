/*
 * Stand-in for libGDX 0.9's MoveTo: moves its target to (x, y) over the duration, as a MoveBy
 * by whatever separates the target from (x, y) when the action starts.
 */
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class MoveTo extends MoveBy {
	private float toX;
	private float toY;

	public static MoveTo $(float x, float y, float duration) {
		MoveTo action = new MoveTo();
		action.toX = x;
		action.toY = y;
		action.duration = duration;
		return action;
	}

	@Override
	public void setTarget(Actor actor) {
		super.setTarget(actor);
		x = toX - startX;
		y = toY - startY;
	}
}
