/*
 * Stand-in for libGDX 0.9's Joint: wraps the JBox2D joint World.createJoint made, so that
 * World.destroyJoint can destroy it.
 */
package com.badlogic.gdx.physics.box2d;

public class Joint {
	final org.jbox2d.dynamics.joints.Joint joint;

	protected Joint(org.jbox2d.dynamics.joints.Joint joint) {
		this.joint = joint;
	}
}
