/*
 * Stand-in for libGDX 0.9's DistanceJointDef: anchors, rest length and spring settings for
 * World.createJoint, which hands them to a JBox2D DistanceJointDef (same defaults: length 1,
 * rigid, undamped).
 */
package com.badlogic.gdx.physics.box2d.joints;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.JointDef;

public class DistanceJointDef extends JointDef {
	public final Vector2 localAnchorA = new Vector2();
	public final Vector2 localAnchorB = new Vector2();
	public float length = 1;
	public float frequencyHz;
	public float dampingRatio;
}
