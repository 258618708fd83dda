/*
 * Stand-in for libGDX 0.9's SoundLoader: there is no audio, so it makes a silent Sound without
 * resolving or reading any file.
 */
package com.badlogic.gdx.assets.loaders;

import com.badlogic.gdx.audio.Sound;

public class SoundLoader extends AssetLoader<Sound> {
	public SoundLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public Sound load(String fileName) {
		return new Sound();
	}
}
