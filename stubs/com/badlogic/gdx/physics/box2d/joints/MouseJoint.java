/*
 * Stand-in for libGDX 0.9's MouseJoint: wraps a JBox2D MouseJoint; moving the target is JBox2D's.
 */
package com.badlogic.gdx.physics.box2d.joints;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Joint;

import org.jbox2d.common.Vec2;

public class MouseJoint extends Joint {
	private final org.jbox2d.dynamics.joints.MouseJoint mouseJoint;

	public MouseJoint(org.jbox2d.dynamics.joints.MouseJoint joint) {
		super(joint);
		mouseJoint = joint;
	}

	public void setTarget(Vector2 target) {
		mouseJoint.setTarget(new Vec2(target.x, target.y));
	}
}
