/*
 * Stand-in for libGDX 0.9's Sequence: runs its actions one after another, finishing each as it
 * completes (which tells its listener) and starting the next on the same target.
 */
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Sequence extends Action {
	private final List<Action> actions = new ArrayList<Action>();
	private int current;

	public static Sequence $(Action... actions) {
		Sequence sequence = new Sequence();
		sequence.actions.addAll(Arrays.asList(actions));
		return sequence;
	}

	public List<Action> getActions() {
		return actions;
	}

	@Override
	public void setTarget(Actor actor) {
		target = actor;
		current = 0;
		if (!actions.isEmpty()) actions.get(0).setTarget(actor);
	}

	@Override
	public void act(float delta) {
		if (isDone()) return;
		Action action = actions.get(current);
		action.act(delta);
		if (action.isDone()) {
			current++;
			action.finish();
			if (current < actions.size()) actions.get(current).setTarget(target);
		}
	}

	@Override
	public boolean isDone() {
		return current >= actions.size();
	}
}
