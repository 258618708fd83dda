/*
 * Stand-in for libGDX 0.9's TileMapRendererLoader: reads the TMX map its resolver gives for the
 * name and wraps it in a (non-drawing) TileMapRenderer. The game sets it but loads no map with it.
 */
package com.badlogic.gdx.assets.loaders;

import com.badlogic.gdx.graphics.g2d.tiled.TileMapRenderer;
import com.badlogic.gdx.graphics.g2d.tiled.TiledLoader;

public class TileMapRendererLoader extends AssetLoader<TileMapRenderer> {
	public TileMapRendererLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public TileMapRenderer load(String fileName) {
		return new TileMapRenderer(TiledLoader.createMap(resolve(fileName)));
	}
}
