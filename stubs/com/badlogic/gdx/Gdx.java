/*
 * Stand-in for libGDX 0.9's Gdx: the static handles to the running application, set by the
 * backend (LwjglApplication) before the game's create() is called.
 */
package com.badlogic.gdx;

import com.badlogic.gdx.graphics.GL10;

public class Gdx {
	public static Application app;
	public static Graphics graphics;
	public static Input input;
	public static Files files;
	public static GL10 gl10;
}
