/*
 * Stand-in for libGDX 0.9's PolygonShape: wraps a JBox2D PolygonShape; only boxes are set.
 */
package com.badlogic.gdx.physics.box2d;

public class PolygonShape extends Shape {
	public PolygonShape() {
		super(new org.jbox2d.collision.shapes.PolygonShape());
	}

	public void setAsBox(float hx, float hy) {
		((org.jbox2d.collision.shapes.PolygonShape) shape).setAsBox(hx, hy);
	}
}
