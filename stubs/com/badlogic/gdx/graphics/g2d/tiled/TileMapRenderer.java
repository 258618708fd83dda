/*
 * Stand-in for libGDX 0.9's TileMapRenderer: knows the size of its map in world units; render
 * draws nothing.
 */
package com.badlogic.gdx.graphics.g2d.tiled;

import com.badlogic.gdx.graphics.OrthographicCamera;

public class TileMapRenderer {
	private final TiledMap map;

	public TileMapRenderer(TiledMap map) {
		this.map = map;
	}

	public void render(OrthographicCamera camera) {
	}

	public int getMapWidthUnits() {
		return map.width * map.tileWidth;
	}

	public int getMapHeightUnits() {
		return map.height * map.tileHeight;
	}
}
