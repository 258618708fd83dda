/*
 * Stand-in for libGDX 0.9's World: wraps a JBox2D World; stepping, queries, bodies and joints
 * are JBox2D's. It does no physics of its own. A JBox2D body or fixture carries its stub
 * Body or Fixture as user data, so queries hand back the very objects createBody and
 * createFixture made.
 */
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.joints.DistanceJointDef;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;
import com.badlogic.gdx.physics.box2d.joints.MouseJointDef;

import org.jbox2d.collision.AABB;
import org.jbox2d.common.Vec2;

public class World {
	final org.jbox2d.dynamics.World world;

	public World(Vector2 gravity, boolean doSleep) {
		world = new org.jbox2d.dynamics.World(new Vec2(gravity.x, gravity.y));
		world.setAllowSleep(doSleep);
	}

	public Body createBody(BodyDef def) {
		org.jbox2d.dynamics.BodyDef bd = new org.jbox2d.dynamics.BodyDef();
		bd.type = def.type.type;
		bd.position.set(def.position.x, def.position.y);
		Body body = new Body(world.createBody(bd));
		body.body.setUserData(body);
		return body;
	}

	public Joint createJoint(JointDef def) {
		if (def instanceof MouseJointDef) {
			MouseJointDef md = (MouseJointDef) def;
			org.jbox2d.dynamics.joints.MouseJointDef jd = new org.jbox2d.dynamics.joints.MouseJointDef();
			jd.target.set(md.target.x, md.target.y);
			jd.maxForce = md.maxForce;
			return new MouseJoint((org.jbox2d.dynamics.joints.MouseJoint) createJoint(jd, def));
		}
		DistanceJointDef dd = (DistanceJointDef) def;
		org.jbox2d.dynamics.joints.DistanceJointDef jd = new org.jbox2d.dynamics.joints.DistanceJointDef();
		jd.localAnchorA.set(dd.localAnchorA.x, dd.localAnchorA.y);
		jd.localAnchorB.set(dd.localAnchorB.x, dd.localAnchorB.y);
		jd.length = dd.length;
		jd.frequencyHz = dd.frequencyHz;
		jd.dampingRatio = dd.dampingRatio;
		return new Joint(createJoint(jd, def));
	}

	private org.jbox2d.dynamics.joints.Joint createJoint(org.jbox2d.dynamics.joints.JointDef jd, JointDef def) {
		jd.bodyA = def.bodyA.body;
		jd.bodyB = def.bodyB.body;
		jd.collideConnected = def.collideConnected;
		return world.createJoint(jd);
	}

	public void destroyJoint(Joint joint) {
		world.destroyJoint(joint.joint);
	}

	public void step(float timeStep, int velocityIterations, int positionIterations) {
		world.step(timeStep, velocityIterations, positionIterations);
	}

	public void QueryAABB(final QueryCallback callback, float lowerX, float lowerY, float upperX, float upperY) {
		world.queryAABB(new org.jbox2d.callbacks.QueryCallback() {
			@Override
			public boolean reportFixture(org.jbox2d.dynamics.Fixture fixture) {
				return callback.reportFixture((Fixture) fixture.getUserData());
			}
		}, new AABB(new Vec2(lowerX, lowerY), new Vec2(upperX, upperY)));
	}

	/** Nothing native to free: the JBox2D world is left to the garbage collector. */
	public void dispose() {
	}
}
