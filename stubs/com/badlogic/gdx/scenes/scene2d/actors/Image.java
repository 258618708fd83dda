/*
 * Stand-in for libGDX 0.9's Image: an actor showing a texture region, sized by it; it takes a
 * touch inside it. Drawing is plain.
 */
package com.badlogic.gdx.scenes.scene2d.actors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Image extends Actor {
	public TextureRegion region;

	public Image(String name, Texture texture) {
		this(name, new TextureRegion(texture));
	}

	public Image(String name, TextureRegion region) {
		super(name);
		this.region = region;
		width = Math.abs(region.getRegionWidth());
		height = Math.abs(region.getRegionHeight());
		originX = width / 2;
		originY = height / 2;
	}

	/**
	 * Ignores color and parentAlpha, unlike libGDX's Image, which tints the batch with them.
	 */
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		batch.draw(region, x, y, originX, originY, width, height, scaleX, scaleY, rotation);
	}

	@Override
	public boolean touchDown(float x, float y, int pointer) {
		return hit(x, y) != null;
	}

	@Override
	public Actor hit(float x, float y) {
		return x >= 0 && y >= 0 && x < width && y < height ? this : null;
	}
}
