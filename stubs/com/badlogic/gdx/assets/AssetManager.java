/*
 * Stand-in for libGDX 0.9's AssetManager: load() queues an asset, each update() loads one queued
 * asset on the calling thread and returns true only when it finds nothing left to load; get() of
 * an asset that is not loaded throws. Music, Sound, Texture and TextureAtlas have default loaders
 * resolving internal files. No reference counting, no dependencies, no disposing.
 */
package com.badlogic.gdx.assets;

import com.badlogic.gdx.assets.loaders.AssetLoader;
import com.badlogic.gdx.assets.loaders.MusicLoader;
import com.badlogic.gdx.assets.loaders.SoundLoader;
import com.badlogic.gdx.assets.loaders.TextureAtlasLoader;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class AssetManager {
	private final Map<Class<?>, AssetLoader<?>> loaders = new HashMap<Class<?>, AssetLoader<?>>();
	private final LinkedHashMap<String, Class<?>> queue = new LinkedHashMap<String, Class<?>>();
	private final Map<String, Object> assets = new HashMap<String, Object>();

	public AssetManager() {
		InternalFileHandleResolver resolver = new InternalFileHandleResolver();
		setLoader(Music.class, new MusicLoader(resolver));
		setLoader(Sound.class, new SoundLoader(resolver));
		setLoader(Texture.class, new TextureLoader(resolver));
		setLoader(TextureAtlas.class, new TextureAtlasLoader(resolver));
	}

	public <T> void setLoader(Class<T> type, AssetLoader<T> loader) {
		loaders.put(type, loader);
	}

	public <T> void load(String fileName, Class<T> type) {
		if (!loaders.containsKey(type)) throw new RuntimeException("No loader for type: " + type.getSimpleName());
		if (!assets.containsKey(fileName)) queue.putIfAbsent(fileName, type);
	}

	public boolean update() {
		if (queue.isEmpty()) return true;
		String fileName = queue.keySet().iterator().next();
		Class<?> type = queue.remove(fileName);
		assets.put(fileName, loaders.get(type).load(fileName));
		return false;
	}

	public <T> T get(String fileName, Class<T> type) {
		Object asset = assets.get(fileName);
		if (!type.isInstance(asset)) throw new RuntimeException("Asset not loaded: " + fileName);
		return type.cast(asset);
	}

	public boolean isLoaded(String fileName) {
		return assets.containsKey(fileName);
	}

	/** Forgets a loaded asset, or takes a queued one off the queue. */
	public void unload(String fileName) {
		if (queue.remove(fileName) == null && assets.remove(fileName) == null) {
			throw new RuntimeException("Asset not loaded: " + fileName);
		}
	}

	/** Forgets all loaded and queued assets. */
	public void clear() {
		queue.clear();
		assets.clear();
	}
}
