/*
 * Stand-in for libGDX 0.9's ParticleEmitter: only its name and velocity range, as read by
 * ParticleEffect from the .p file. It emits, updates and draws no particles.
 */
package com.badlogic.gdx.graphics.g2d;

public class ParticleEmitter {
	public static class ScaledNumericValue {
		private float lowMin, lowMax, highMin, highMax;

		/** Takes one "key: value" line of the value's section of the .p file. */
		void set(String key, String value) {
			switch (key) {
			case "lowMin": lowMin = Float.parseFloat(value); break;
			case "lowMax": lowMax = Float.parseFloat(value); break;
			case "highMin": highMin = Float.parseFloat(value); break;
			case "highMax": highMax = Float.parseFloat(value); break;
			}
		}

		public float getHighMin() {
			return highMin;
		}

		public void setHigh(float value) {
			highMin = value;
			highMax = value;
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
