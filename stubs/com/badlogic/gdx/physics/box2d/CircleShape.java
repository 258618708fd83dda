/*
 * Stand-in for libGDX 0.9's CircleShape: wraps a JBox2D CircleShape centred on the body.
 */
package com.badlogic.gdx.physics.box2d;

public class CircleShape extends Shape {
	public CircleShape() {
		super(new org.jbox2d.collision.shapes.CircleShape());
	}

	public void setRadius(float radius) {
		shape.setRadius(radius);
	}
}
