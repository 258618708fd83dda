/*
 * Stand-in for libGDX 0.9's Body: wraps a JBox2D Body (made by World.createBody); mass,
 * position and sleep are JBox2D's. getWorldPoint hands back a new Vector2 on each call.
 */
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

import org.jbox2d.common.Vec2;

public class Body {
	final org.jbox2d.dynamics.Body body;
	private final Vector2 position = new Vector2();

	Body(org.jbox2d.dynamics.Body body) {
		this.body = body;
	}

	public Fixture createFixture(Shape shape, float density) {
		Fixture fixture = new Fixture(this, body.createFixture(shape.shape, density));
		fixture.fixture.setUserData(fixture);
		return fixture;
	}

	public float getMass() {
		return body.getMass();
	}

	public void setAwake(boolean flag) {
		body.setAwake(flag);
	}

	public BodyDef.BodyType getType() {
		return BodyDef.BodyType.of(body.getType());
	}

	/** The body's origin in world coordinates; the same Vector2 each call, refreshed. */
	public Vector2 getPosition() {
		Vec2 p = body.getPosition();
		return position.set(p.x, p.y);
	}

	public Vector2 getWorldPoint(Vector2 localPoint) {
		Vec2 p = body.getWorldPoint(new Vec2(localPoint.x, localPoint.y));
		return new Vector2(p.x, p.y);
	}
}
