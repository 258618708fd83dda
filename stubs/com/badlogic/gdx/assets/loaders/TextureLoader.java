/*
 * Stand-in for libGDX 0.9's TextureLoader: loads a Texture from the file its resolver gives
 * for the asset's name.
 */
package com.badlogic.gdx.assets.loaders;

import com.badlogic.gdx.graphics.Texture;

public class TextureLoader extends AssetLoader<Texture> {
	public TextureLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public Texture load(String fileName) {
		return new Texture(resolve(fileName));
	}
}
