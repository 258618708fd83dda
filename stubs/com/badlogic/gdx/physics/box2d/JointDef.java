/*
 * Stand-in for libGDX 0.9's JointDef: the two bodies and the collide flag World.createJoint
 * copies into a JBox2D joint definition.
 */
package com.badlogic.gdx.physics.box2d;

public class JointDef {
	public Body bodyA;
	public Body bodyB;
	public boolean collideConnected;
}
