/*
 * Stand-in for libGDX 0.9's ImmediateModeRenderer: a renderer of primitives; see ImmediateModeRenderer10.
 */
package com.badlogic.gdx.graphics.glutils;

import com.badlogic.gdx.math.Matrix4;

public interface ImmediateModeRenderer {
	void begin(Matrix4 projModelView, int primitiveType);

	void color(float r, float g, float b, float a);

	void vertex(float x, float y, float z);

	void end();

	void dispose();
}
