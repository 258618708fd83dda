/*
 * Stand-in for libGDX 0.9's ActionResetingPool: hands out actions made by newObject(). Freed
 * actions are not reused (actions here restart in place and may still be held by a composite),
 * so obtain() always makes a fresh one.
 */
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;

public abstract class ActionResetingPool<T extends Action> {
	public ActionResetingPool(int initialCapacity, int max) {
	}

	protected abstract T newObject();

	/**
	 * Never reuses freed actions, unlike libGDX's pool.
	 */
	public T obtain() {
		return newObject();
	}

	public void free(T action) {
	}
}
