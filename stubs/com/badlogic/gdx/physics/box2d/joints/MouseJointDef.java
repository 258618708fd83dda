/*
 * Stand-in for libGDX 0.9's MouseJointDef: target and maxForce for World.createJoint, which
 * hands them to a JBox2D MouseJointDef (JBox2D's frequency 5 Hz and damping 0.7 are libGDX's too).
 */
package com.badlogic.gdx.physics.box2d.joints;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.JointDef;

public class MouseJointDef extends JointDef {
	public final Vector2 target = new Vector2();
	public float maxForce;
}
