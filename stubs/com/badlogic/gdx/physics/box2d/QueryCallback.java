/*
 * Stand-in for libGDX 0.9's QueryCallback: told of each stub Fixture whose bounding box
 * World.QueryAABB overlaps; return false to stop the query.
 */
package com.badlogic.gdx.physics.box2d;

public interface QueryCallback {
	boolean reportFixture(Fixture fixture);
}
