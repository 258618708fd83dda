/*
 * Stand-in for libGDX 0.9's Fixture: wraps a JBox2D Fixture (made by Body.createFixture);
 * the point test is JBox2D's. getBody returns the stub Body that made it.
 */
package com.badlogic.gdx.physics.box2d;

import org.jbox2d.common.Vec2;

public class Fixture {
	private final Body body;
	final org.jbox2d.dynamics.Fixture fixture;

	Fixture(Body body, org.jbox2d.dynamics.Fixture fixture) {
		this.body = body;
		this.fixture = fixture;
	}

	public boolean testPoint(float x, float y) {
		return fixture.testPoint(new Vec2(x, y));
	}

	public Body getBody() {
		return body;
	}
}
