/*
 * Stand-in for libGDX 0.9's TextureRegion: a texture and the size of the part of it the region
 * covers. Texture coordinates are not kept, as nothing is drawn.
 */
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

public class TextureRegion {
	Texture texture;
	int regionWidth;
	int regionHeight;

	/** A region covering the whole texture. */
	public TextureRegion(Texture texture) {
		this.texture = texture;
		regionWidth = texture.getWidth();
		regionHeight = texture.getHeight();
	}

	public TextureRegion(TextureRegion region) {
		texture = region.texture;
		regionWidth = region.regionWidth;
		regionHeight = region.regionHeight;
	}

	public Texture getTexture() {
		return texture;
	}

	public void setTexture(Texture texture) {
		this.texture = texture;
	}

	public int getRegionWidth() {
		return regionWidth;
	}

	public int getRegionHeight() {
		return regionHeight;
	}
}
