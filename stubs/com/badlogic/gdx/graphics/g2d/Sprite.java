/*
 * Stand-in for libGDX 0.9's Sprite: a region covering a whole texture that keeps its rotation.
 * It is never drawn.
 */
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

public class Sprite extends TextureRegion {
	private float rotation;

	public Sprite(Texture texture) {
		super(texture);
	}

	public void rotate(float degrees) {
		rotation += degrees;
	}
}
