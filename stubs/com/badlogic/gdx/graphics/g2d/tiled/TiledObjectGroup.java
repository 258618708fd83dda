/*
 * Stand-in for libGDX 0.9's TiledObjectGroup: a TMX object group's name and objects.
 */
package com.badlogic.gdx.graphics.g2d.tiled;

import java.util.ArrayList;
import java.util.List;

public class TiledObjectGroup {
	public String name;
	public List<TiledObject> objects = new ArrayList<TiledObject>();
}
