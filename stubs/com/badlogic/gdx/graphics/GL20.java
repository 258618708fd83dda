/*
 * Stand-in for libGDX 0.9's GL20: no GL, see GLCommon.
 */
package com.badlogic.gdx.graphics;

public interface GL20 extends GLCommon {
}
