/*
 * Stand-in for libGDX 0.9's Group: an actor holding child actors, acted and drawn in order.
 * A touch goes to the children from the top-most down, in their local coordinates, skipping the
 * invisible and untouchable ones: the first child hit that takes the touchDown becomes the
 * focus of that pointer and gets its drags and its touchUp. Drawing and its transform are plain.
 */
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Group extends Actor {
	public static Texture debugTexture;
	public static boolean debug;
	public boolean transform = true;
	public Actor lastTouchedChild;
	private final List<Actor> children = new ArrayList<Actor>();
	final Map<Integer, Actor> focused = new HashMap<Integer, Actor>();

	public Group() {
		this(null);
	}

	public Group(String name) {
		super(name);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		for (Actor child : new ArrayList<Actor>(children)) {
			if (children.contains(child)) child.act(delta);
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (!visible) return;
		if (transform) applyTransform(batch);
		drawChildren(batch, parentAlpha);
		if (transform) resetTransform(batch);
	}

	protected void drawChildren(SpriteBatch batch, float parentAlpha) {
		for (Actor child : children) {
			if (child.visible) child.draw(batch, parentAlpha * color.a);
		}
	}

	/**
	 * Does nothing, so children are drawn in the batch's current frame. libGDX's Group sets the
	 * batch transform here from the group's position, rotation and scale.
	 */
	protected void applyTransform(SpriteBatch batch) {
	}

	/**
	 * Does nothing. libGDX's Group restores the earlier batch transform here.
	 */
	protected void resetTransform(SpriteBatch batch) {
	}

	@Override
	public boolean touchDown(float x, float y, int pointer) {
		for (int i = children.size() - 1; i >= 0; i--) {
			Actor child = children.get(i);
			if (!child.visible || !child.touchable) continue;
			Vector2 local = child.toLocalCoordinates(x, y);
			if (child.hit(local.x, local.y) != null && child.touchDown(local.x, local.y, pointer)) {
				lastTouchedChild = child;
				focused.put(pointer, child);
				return true;
			}
		}
		return false;
	}

	@Override
	public void touchUp(float x, float y, int pointer) {
		Actor child = focused.remove(pointer);
		if (child != null) {
			Vector2 local = child.toLocalCoordinates(x, y);
			child.touchUp(local.x, local.y, pointer);
		}
	}

	@Override
	public void touchDragged(float x, float y, int pointer) {
		Actor child = focused.get(pointer);
		if (child != null) {
			Vector2 local = child.toLocalCoordinates(x, y);
			child.touchDragged(local.x, local.y, pointer);
		}
	}

	@Override
	public Actor hit(float x, float y) {
		for (int i = children.size() - 1; i >= 0; i--) {
			Actor child = children.get(i);
			if (!child.visible || !child.touchable) continue;
			Vector2 local = child.toLocalCoordinates(x, y);
			Actor hit = child.hit(local.x, local.y);
			if (hit != null) return hit;
		}
		return null;
	}

	public void addActor(Actor actor) {
		children.add(actor);
		actor.parent = this;
	}

	public void addActorBefore(Actor actorBefore, Actor actor) {
		children.add(children.indexOf(actorBefore), actor);
		actor.parent = this;
	}

	/** Takes the actor out of the group; it keeps its parent field, as acting it may still read it. */
	public void removeActor(Actor actor) {
		children.remove(actor);
	}

	public List<Actor> getActors() {
		return children;
	}

	public void clear() {
		children.clear();
	}
}
