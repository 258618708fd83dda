/*
 * Stand-in for libGDX 0.9's AssetLoader, the one loader abstraction of this stand-in: it resolves
 * an asset's name through its FileHandleResolver and loads the asset at once (no asynchronous part,
 * no parameters, no dependencies).
 */
package com.badlogic.gdx.assets.loaders;

import com.badlogic.gdx.files.FileHandle;

public abstract class AssetLoader<T> {
	private final FileHandleResolver resolver;

	public AssetLoader(FileHandleResolver resolver) {
		this.resolver = resolver;
	}

	public FileHandle resolve(String fileName) {
		return resolver.resolve(fileName);
	}

	public abstract T load(String fileName);
}
