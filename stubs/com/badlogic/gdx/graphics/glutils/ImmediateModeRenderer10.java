/*
 * Stand-in for libGDX 0.9's ImmediateModeRenderer10: a renderer with no GL behind it, so every
 * call does nothing.
 */
package com.badlogic.gdx.graphics.glutils;

import com.badlogic.gdx.math.Matrix4;

public class ImmediateModeRenderer10 implements ImmediateModeRenderer {
	public ImmediateModeRenderer10(int maxVertices) {
	}

	public void begin(Matrix4 projModelView, int primitiveType) {
	}

	public void color(float r, float g, float b, float a) {
	}

	public void vertex(float x, float y, float z) {
	}

	public void end() {
	}

	public void dispose() {
	}
}
