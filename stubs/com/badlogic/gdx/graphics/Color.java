/*
 * Stand-in for libGDX 0.9's Color: RGBA components with the engine's clamped arithmetic.
 */
package com.badlogic.gdx.graphics;

public class Color {
	public float r;
	public float g;
	public float b;
	public float a;

	public Color(float r, float g, float b, float a) {
		set(r, g, b, a);
	}

	public Color set(Color color) {
		return set(color.r, color.g, color.b, color.a);
	}

	public Color set(float r, float g, float b, float a) {
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = a;
		return clamp();
	}

	public Color cpy() {
		return new Color(r, g, b, a);
	}

	public Color add(Color color) {
		return set(r + color.r, g + color.g, b + color.b, a + color.a);
	}

	public Color sub(Color color) {
		return set(r - color.r, g - color.g, b - color.b, a - color.a);
	}

	private Color clamp() {
		r = Math.max(0, Math.min(1, r));
		g = Math.max(0, Math.min(1, g));
		b = Math.max(0, Math.min(1, b));
		a = Math.max(0, Math.min(1, a));
		return this;
	}
}
