/*
 * Stand-in for libGDX 0.9's FPSLogger: the game only creates one.
 */
package com.badlogic.gdx.graphics;

public class FPSLogger {
}
