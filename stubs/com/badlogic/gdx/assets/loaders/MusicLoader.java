/*
 * Stand-in for libGDX 0.9's MusicLoader: there is no audio, so it makes a silent Music without
 * resolving or reading any file.
 */
package com.badlogic.gdx.assets.loaders;

import com.badlogic.gdx.audio.Music;

public class MusicLoader extends AssetLoader<Music> {
	public MusicLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public Music load(String fileName) {
		return new Music();
	}
}
