/*
 * Stand-in for libGDX 0.9's GL10: no GL, see GLCommon.
 */
package com.badlogic.gdx.graphics;

public interface GL10 extends GLCommon {
}
