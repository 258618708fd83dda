/*
 * Stand-in for libGDX 0.9's Actor: a node of the scene graph with its public position, size,
 * origin, scale, rotation and colour, and the actions it runs each frame. Touch methods get
 * coordinates local to the actor; by default an actor takes no touch.
 */
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;

public abstract class Actor {
	public final String name;
	public Group parent;
	public float x;
	public float y;
	public float width;
	public float height;
	public float originX;
	public float originY;
	public float scaleX = 1;
	public float scaleY = 1;
	public float rotation;
	public final Color color = new Color(1, 1, 1, 1);
	public boolean visible = true;
	public boolean touchable = true;
	private final List<Action> actions = new ArrayList<Action>();
	private boolean markedToRemove;

	public Actor(String name) {
		this.name = name;
	}

	/**
	 * Acts every action; one that is done is dropped and finished. Listeners may clear the
	 * actions or remove the actor meanwhile: an action cleared before its turn is not acted.
	 */
	public void act(float delta) {
		if (actions.isEmpty()) return;
		for (Action action : new ArrayList<Action>(actions)) {
			if (!actions.contains(action)) continue;
			action.act(delta);
			if (action.isDone() && actions.remove(action)) action.finish();
		}
	}

	public abstract void draw(SpriteBatch batch, float parentAlpha);

	public boolean touchDown(float x, float y, int pointer) {
		return false;
	}

	public void touchUp(float x, float y, int pointer) {
	}

	public void touchDragged(float x, float y, int pointer) {
	}

	public Actor hit(float x, float y) {
		return null;
	}

	public void action(Action action) {
		actions.add(action);
		action.setTarget(this);
	}

	public void clearActions() {
		actions.clear();
	}

	public void remove() {
		if (parent != null) parent.removeActor(this);
	}

	public void markToRemove(boolean remove) {
		markedToRemove = remove;
	}

	public boolean isMarkedToRemove() {
		return markedToRemove;
	}

	/** Turns the parent's coordinates into this actor's, undoing its position, rotation and scale about its origin. */
	Vector2 toLocalCoordinates(float parentX, float parentY) {
		if (rotation == 0 && scaleX == 1 && scaleY == 1) return new Vector2(parentX - x, parentY - y);
		float dx = parentX - x - originX;
		float dy = parentY - y - originY;
		float cos = MathUtils.cosDeg(-rotation);
		float sin = MathUtils.sinDeg(-rotation);
		return new Vector2((dx * cos - dy * sin) / scaleX + originX, (dx * sin + dy * cos) / scaleY + originY);
	}
}
