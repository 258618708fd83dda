/*
 * Stand-in for libGDX 0.9's Forever: runs its action again and again (finishing it and starting
 * it anew on the same target each time it completes); never done.
 */
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Forever extends Action {
	private Action action;

	public static Forever $(Action action) {
		Forever forever = new Forever();
		forever.action = action;
		return forever;
	}

	@Override
	public void setTarget(Actor actor) {
		target = actor;
		action.setTarget(actor);
	}

	@Override
	public void act(float delta) {
		action.act(delta);
		if (action.isDone()) {
			action.finish();
			action.setTarget(target);
		}
	}

	@Override
	public boolean isDone() {
		return false;
	}
}
