/*
 * Stand-in for libGDX 0.9's BodyDef: the type and position World.createBody copies into a
 * JBox2D BodyDef (a def may be reused for several bodies).
 */
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

public class BodyDef {
	public enum BodyType {
		StaticBody(org.jbox2d.dynamics.BodyType.STATIC),
		KinematicBody(org.jbox2d.dynamics.BodyType.KINEMATIC),
		DynamicBody(org.jbox2d.dynamics.BodyType.DYNAMIC);

		final org.jbox2d.dynamics.BodyType type;

		BodyType(org.jbox2d.dynamics.BodyType type) {
			this.type = type;
		}

		static BodyType of(org.jbox2d.dynamics.BodyType type) {
			for (BodyType t : values())
				if (t.type == type) return t;
			throw new IllegalArgumentException(String.valueOf(type));
		}
	}

	public BodyType type = BodyType.StaticBody;
	public final Vector2 position = new Vector2();
}
