/*
 * Stand-in for libGDX 0.9's Action: something an actor does over time. An actor acts its
 * actions each frame and finishes (and drops) those that are done; finish() tells the
 * completion listener. Composite actions finish their parts as each one completes and restart
 * a part in place (setTarget) to run it again, so an action here is never copied.
 */
package com.badlogic.gdx.scenes.scene2d;

public abstract class Action {
	protected OnActionCompleted listener;
	protected Actor target;

	public abstract void setTarget(Actor actor);

	public Actor getTarget() {
		return target;
	}

	public abstract void act(float delta);

	public abstract boolean isDone();

	public void finish() {
		if (listener != null) listener.completed(this);
	}

	public Action copy() {
		return this;
	}

	public void setCompletionListener(OnActionCompleted listener) {
		this.listener = listener;
	}
}
