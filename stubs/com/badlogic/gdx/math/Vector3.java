/*
 * Stand-in for libGDX 0.9's Vector3: a point that cameras unproject into.
 */
package com.badlogic.gdx.math;

public class Vector3 {
	public float x;
	public float y;
	public float z;

	public Vector3 set(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
		return this;
	}
}
