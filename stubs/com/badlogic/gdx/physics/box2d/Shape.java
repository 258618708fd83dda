/*
 * Stand-in for libGDX 0.9's Shape: holds the JBox2D shape a fixture copies when it is
 * created. Nothing native to free, so dispose does nothing.
 */
package com.badlogic.gdx.physics.box2d;

public abstract class Shape {
	final org.jbox2d.collision.shapes.Shape shape;

	Shape(org.jbox2d.collision.shapes.Shape shape) {
		this.shape = shape;
	}

	public void dispose() {
	}
}
