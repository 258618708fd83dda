/*
 * Stand-in for libGDX 0.9's Sprite: a region covering a whole texture. It is never drawn, so
 * rotating it does nothing.
 */
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

public class Sprite extends TextureRegion {
	public Sprite(Texture texture) {
		super(texture);
	}

	public void rotate(float degrees) {
	}
}
