/*
 * Group that moves each registered child at its own rate relative to the group's position, giving
 * a parallax effect. Each child added through addActor gets a ratio and an offset. On each act the
 * group clamps its x and y to the optional limits, then sets every child's coordinate from the
 * group coordinate, the ratio, the offset and the child's scale. Children flagged for removal are
 * detached during act, and draw renders the optional debug texture before the children.
 */
package com.zalribex.greedyboo.core.actors;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ParallaxGroup extends Group {
	
	public class NodeInfo {

		Vector2 ratio;
		Vector2 offset;
		Actor child;
		
		public NodeInfo() {
		}
		
		public NodeInfo(Vector2 ratio, Vector2 offset, Actor child) {
			this.ratio = ratio;
			this.offset = offset;
			this.child = child;
		}
	};

	/**
	 * Clamp range for x, stored as (min, max) in the vector's x and y; null turns clamping off.
	 * yLimit works the same way for y.
	 */
	public Vector2 xLimit;
	public Vector2 yLimit;

	private List<NodeInfo> parallaxArray;
	/**
	 * Position at the last reposition; children are recomputed only on an axis whose coordinate
	 * has changed since then.
	 */
	private Vector2 lastPosition;

	public ParallaxGroup() {
		this(null);
	}

	public ParallaxGroup(String name) {
		super(name);
		lastPosition = new Vector2(x, y);
		parallaxArray = new ArrayList<NodeInfo>();
	}

	public ParallaxGroup(String name, Vector2 xLimit, Vector2 yLimit) {
		this(name);
		this.xLimit = xLimit;
		this.yLimit = yLimit;
	}

	public void addActor(Actor actor, Vector2 ratio, Vector2 offset) {
		super.addActor(actor);

		NodeInfo node = new NodeInfo(ratio, offset, actor);
		parallaxArray.add(node);
	}

	public void addActor(Actor actor) {
		// With zero ratio and offset, the child is set to 0 on each axis whenever the group moves,
		// so it stays fixed inside the group.
		addActor(actor, new Vector2(0, 0), new Vector2(0, 0));
	}

	@Override
	public void act(float delta) {
		super.act(delta);

		if (lastPosition.x != x) {
			if (xLimit != null) {
				if (x < xLimit.x) {
					x = xLimit.x;
				} else {
					if (x > xLimit.y) {
						x = xLimit.y;
					}
				}
			}

			for (NodeInfo node : parallaxArray) {
				// Example: x 100, ratio.x 0.5, offset.x 20 and child scaleX 2 give child.x 50 + 40
				// = 90.
				node.child.x = x * node.ratio.x + node.offset.x * node.child.scaleX;
			}

			lastPosition.x = x;
		}

		if (lastPosition.y != y) {
			if (yLimit != null) {
				if (y < yLimit.x) {
					y = yLimit.x;
				} else {
					if (y > yLimit.y) {
						y = yLimit.y;
					}
				}
			}

			for (NodeInfo node : parallaxArray) {
				node.child.y = y * node.ratio.y + node.offset.y * node.child.scaleY;
			}

			lastPosition.y = y;
		}

		for (Iterator<NodeInfo> it = parallaxArray.iterator(); it.hasNext();) {
			NodeInfo node = it.next();

			if (node.child.isMarkedToRemove()) {
				node.child.markToRemove(false);
				this.removeActor(node.child);
				it.remove();
			}
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (!visible) return;

		if (debug && debugTexture != null && parent != null) {
			batch.draw(debugTexture, x, y, originX, originY, width == 0 ? 200 : width, height == 0 ? 200 : height, scaleX, scaleY,
					rotation, 0, 0, debugTexture.getWidth(), debugTexture.getHeight(), false, false);
		}

		if (transform) applyTransform(batch);
		drawChildren(batch, parentAlpha);
		if (transform) resetTransform(batch);
	}
}
