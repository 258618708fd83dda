/*
 * Stand-in for libGDX 0.9's Camera: position, viewport and the combined matrix that the game
 * hands to its (plain) renderers.
 */
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

public abstract class Camera {
	public final Vector3 position = new Vector3();
	public final Matrix4 combined = new Matrix4();
	public float viewportWidth;
	public float viewportHeight;
}
