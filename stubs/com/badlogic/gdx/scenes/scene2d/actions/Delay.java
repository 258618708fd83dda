/*
 * Stand-in for libGDX 0.9's Delay: waits for the duration, then starts its action on the target
 * and runs it, finishing it when it completes.
 */
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Delay extends Action {
	private Action action;
	private float duration;
	private float taken;
	private boolean started;
	private boolean done;

	public static Delay $(Action action, float duration) {
		Delay delay = new Delay();
		delay.action = action;
		delay.duration = duration;
		return delay;
	}

	@Override
	public void setTarget(Actor actor) {
		target = actor;
		taken = 0;
		started = false;
		done = false;
	}

	@Override
	public void act(float delta) {
		if (done) return;
		if (!started) {
			taken += delta;
			if (taken < duration) return;
			started = true;
			action.setTarget(target);
			delta = taken - duration;
		}
		action.act(delta);
		if (action.isDone()) {
			done = true;
			action.finish();
		}
	}

	@Override
	public boolean isDone() {
		return done;
	}
}
