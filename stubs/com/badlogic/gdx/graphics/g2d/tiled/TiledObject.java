/*
 * Stand-in for libGDX 0.9's TiledObject: a TMX object's position, size (0 when absent) and
 * properties.
 */
package com.badlogic.gdx.graphics.g2d.tiled;

import java.util.HashMap;

public class TiledObject {
	public int x, y, width, height;
	public HashMap<String, String> properties = new HashMap<String, String>();
}
