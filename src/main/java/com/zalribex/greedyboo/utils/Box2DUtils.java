/*
 * Creates Box2D distance joints whose length is set to the current gap between their anchors, so
 * each joint starts at rest. Each method fills the caller's definition, then passes it to the
 * world.
 */
package com.zalribex.greedyboo.utils;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.DistanceJointDef;

/**
 * Helper methods for working with Box2D worlds and joints.
 */
public class Box2DUtils {

	/**
	 * Overwrites jd's bodies, anchors and length, while its other settings carry into the new
	 * joint.
	 */
	public static Joint createDistanceJoint(final World world, final DistanceJointDef jd, final Body bodyA, final Body bodyB) {
		float xBodyA = 0;
		float xBodyB = 0;

		// Offsets start at zero, so either branch leaves them zero and the anchors sit at the body
		// origins.
		if (bodyA.getPosition().x < bodyB.getPosition().x) {
			xBodyB = -xBodyB;
		} else {
			xBodyA = -xBodyA;
		}

		float yBodyA = 0;
		float yBodyB = 0;

		if (bodyA.getPosition().y < bodyB.getPosition().y) {
			yBodyB = -yBodyB;
		} else {
			yBodyA = -yBodyA;
		}

		jd.bodyA = bodyA;
		jd.bodyB = bodyB;
		jd.localAnchorA.set(xBodyA, yBodyA);
		jd.localAnchorB.set(xBodyB, yBodyB);

		final Vector2 p1 = jd.bodyA.getWorldPoint(jd.localAnchorA);
		final Vector2 p2 = jd.bodyB.getWorldPoint(jd.localAnchorB);
		final Vector2 d = p2.sub(p1);
		// Bodies at (1,2) and (4,6) give a length of 5.
		jd.length = d.len();

		return world.createJoint(jd);
	}

	public static Joint createDistanceJointWithGround(final World world, final DistanceJointDef jd, final Body bodyA, final Body ground, final float groundX, final float groundY) {
		float xBodyA = 0;

		if (!(bodyA.getPosition().x < groundX)) {
			xBodyA = -xBodyA;
		}

		float yBodyA = 0;

		if (!(bodyA.getPosition().y < groundY)) {
			yBodyA = -yBodyA;
		}

		jd.bodyA = bodyA;
		jd.bodyB = ground;
		jd.localAnchorA.set(xBodyA, yBodyA);
		// The ground point is compared with bodyA's world position but set as a local anchor on
		// the ground body.
		jd.localAnchorB.set(groundX, groundY);

		final Vector2 p1 = jd.bodyA.getWorldPoint(jd.localAnchorA);
		final Vector2 p2 = jd.bodyB.getWorldPoint(jd.localAnchorB);
		final Vector2 d = p2.sub(p1);
		jd.length = d.len();

		return world.createJoint(jd);
	}
}
