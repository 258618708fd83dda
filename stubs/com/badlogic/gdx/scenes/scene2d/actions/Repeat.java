/*
 * Stand-in for libGDX 0.9's Repeat: runs its action the given number of times (finishing it and
 * starting it anew on the same target each time it completes).
 */
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Repeat extends Action {
	private Action action;
	private int times;
	private int repeated;

	public static Repeat $(Action action, int times) {
		Repeat repeat = new Repeat();
		repeat.action = action;
		repeat.times = times;
		return repeat;
	}

	@Override
	public void setTarget(Actor actor) {
		target = actor;
		repeated = 0;
		action.setTarget(actor);
	}

	@Override
	public void act(float delta) {
		if (isDone()) return;
		action.act(delta);
		if (action.isDone()) {
			repeated++;
			action.finish();
			if (repeated < times) action.setTarget(target);
		}
	}

	@Override
	public boolean isDone() {
		return repeated >= times;
	}
}
