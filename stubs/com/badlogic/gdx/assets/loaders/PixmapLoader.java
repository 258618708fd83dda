/*
 * Stand-in for libGDX 0.9's PixmapLoader: loads a Pixmap from the file its resolver gives
 * for the asset's name.
 */
package com.badlogic.gdx.assets.loaders;

import com.badlogic.gdx.graphics.Pixmap;

public class PixmapLoader extends AssetLoader<Pixmap> {
	public PixmapLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public Pixmap load(String fileName) {
		return new Pixmap(resolve(fileName));
	}
}
