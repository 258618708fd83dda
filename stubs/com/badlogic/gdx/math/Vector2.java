/*
 * Stand-in for libGDX 0.9's Vector2: the 2D vector arithmetic the game calls.
 */
package com.badlogic.gdx.math;

/**
 * Plain 2D vector; set and sub change this vector and return it.
 */
public class Vector2 {
	public float x;
	public float y;

	public Vector2() {
	}

	public Vector2(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public Vector2 set(float x, float y) {
		this.x = x;
		this.y = y;
		return this;
	}

	public Vector2 sub(Vector2 v) {
		x -= v.x;
		y -= v.y;
		return this;
	}

	public float len() {
		return (float) Math.sqrt(x * x + y * y);
	}

	public float dst(Vector2 v) {
		return dst(v.x, v.y);
	}

	public float dst(float x, float y) {
		float dx = x - this.x;
		float dy = y - this.y;
		return (float) Math.sqrt(dx * dx + dy * dy);
	}
}
