/*
 * Stand-in for libGDX 0.9's ParticleEmitter: only its name and its velocity's high minimum, as
 * read by ParticleEffect from the .p file. It emits, updates and draws no particles.
 */
package com.badlogic.gdx.graphics.g2d;

public class ParticleEmitter {
	public static class ScaledNumericValue {
		private float highMin;

		/** Takes one "key: value" line of the value's section of the .p file; only highMin is kept. */
		void set(String key, String value) {
			if ("highMin".equals(key)) highMin = Float.parseFloat(value);
		}

		public float getHighMin() {
			return highMin;
		}

		public void setHigh(float value) {
			highMin = value;
		}
	}

	private final String name;
	private final ScaledNumericValue velocity = new ScaledNumericValue();

	ParticleEmitter(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public ScaledNumericValue getVelocity() {
		return velocity;
	}
}
