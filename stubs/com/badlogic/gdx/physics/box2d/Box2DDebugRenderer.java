/*
 * Stand-in for libGDX 0.9's Box2DDebugRenderer: a renderer, so it draws nothing.
 */
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Matrix4;

public class Box2DDebugRenderer {
	public Box2DDebugRenderer() {
	}

	public Box2DDebugRenderer(boolean drawBodies, boolean drawJoints, boolean drawAABBs) {
	}

	public void render(World world, Matrix4 projMatrix) {
	}

	public void dispose() {
	}
}
