/*
 * Stand-in for libGDX 0.9's TextureAtlasLoader: loads a TextureAtlas from the file its resolver gives
 * for the asset's name.
 */
package com.badlogic.gdx.assets.loaders;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class TextureAtlasLoader extends AssetLoader<TextureAtlas> {
	public TextureAtlasLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public TextureAtlas load(String fileName) {
		return new TextureAtlas(resolve(fileName));
	}
}
