/*
 * Stand-in for libGDX 0.9's TiledMap: a TMX map's size and its object groups, as read by
 * TiledLoader. Tile layers, tile sets and map properties are not kept.
 */
package com.badlogic.gdx.graphics.g2d.tiled;

import java.util.ArrayList;
import java.util.List;

public class TiledMap {
	public int width, height, tileWidth, tileHeight;
	public List<TiledObjectGroup> objectGroups = new ArrayList<TiledObjectGroup>();
}
