/*
 * Stand-in for libGDX 0.9's Parallel: runs its actions together, finishing each as it completes;
 * done when all are.
 */
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * setTarget sizes the finished flags, which stop completed actions from acting; an empty Parallel
 * is done at once.
 */
public class Parallel extends Action {
	private Action[] actions;
	private boolean[] finished;

	public static Parallel $(Action... actions) {
		Parallel parallel = new Parallel();
		parallel.actions = actions;
		return parallel;
	}

	@Override
	public void setTarget(Actor actor) {
		target = actor;
		finished = new boolean[actions.length];
		for (Action action : actions) {
			action.setTarget(actor);
		}
	}

	@Override
	public void act(float delta) {
		for (int i = 0; i < actions.length; i++) {
			if (finished[i]) continue;
			actions[i].act(delta);
			if (actions[i].isDone()) {
				finished[i] = true;
				actions[i].finish();
			}
		}
	}

	@Override
	public boolean isDone() {
		for (boolean done : finished) {
			if (!done) return false;
		}
		return true;
	}
}
