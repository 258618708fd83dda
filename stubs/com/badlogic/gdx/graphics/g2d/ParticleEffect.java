/*
 * Stand-in for libGDX 0.9's ParticleEffect: reads its emitters from a particle editor .p file (each
 * emitter's name, then "- Section -" headers with "key: value" lines, of which only the Velocity
 * high minimum is kept; a blank line ends an emitter). The images are not loaded and no particle is
 * emitted, moved or drawn, so there is nothing to dispose.
 */
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

public class ParticleEffect {
	private Array<ParticleEmitter> emitters = new Array<ParticleEmitter>();

	public void load(FileHandle effectFile, TextureAtlas atlas) {
		loadEmitters(effectFile);
	}

	public void load(FileHandle effectFile, FileHandle imagesDir) {
		loadEmitters(effectFile);
	}

	private void loadEmitters(FileHandle effectFile) {
		emitters = new Array<ParticleEmitter>();
		ParticleEmitter emitter = null;
		String section = null;
		for (String line : effectFile.readString().split("\n")) {
			line = line.trim();
			if (line.isEmpty()) {
				emitter = null;
			} else if (emitter == null) {
				emitter = new ParticleEmitter(line);
				emitters.add(emitter);
				section = null;
			} else if (line.startsWith("- ") && line.endsWith(" -")) {
				section = line.substring(2, line.length() - 2).trim();
			} else if ("Velocity".equals(section) && line.contains(":")) {
				int colon = line.indexOf(':');
				emitter.getVelocity().set(line.substring(0, colon), line.substring(colon + 1).trim());
			}
		}
	}

	public Array<ParticleEmitter> getEmitters() {
		return emitters;
	}

	public void setPosition(float x, float y) {
	}

	public void start() {
	}

	public void draw(SpriteBatch spriteBatch, float delta) {
	}

	public void dispose() {
	}
}
