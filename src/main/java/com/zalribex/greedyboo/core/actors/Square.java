/*
 * Draws a filled rectangle actor by leaving the sprite batch for one primitive draw, using the
 * projection matrix given at construction, and takes part in no input, since hit tests never
 * select it.
 */
package com.zalribex.greedyboo.core.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zalribex.greedyboo.utils.DrawingPrimitives;

/**
 * Actor that draws a filled rectangle in its color
 */
public class Square extends Actor {
	private Matrix4 projectionMatrix;

	public Square(String name, Matrix4 projectionMatrix, float x, float y, float width, float height, Color color) {
		super(name);
		this.projectionMatrix = projectionMatrix;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.color.set(color);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// The batch is ended so the primitive can draw on its own, then begun again because the
		// caller keeps drawing with it and ends it afterwards.
		batch.end();
		// Takes two corners rather than a size: x 10 and width 20 give a right edge of 30.
		DrawingPrimitives.drawSquare(projectionMatrix, x, y, x + width, y + height, color);
		batch.begin();
	}

	@Override
	public boolean touchDown(float x, float y, int pointer) {
		return false;
	}

	@Override
	public void touchUp(float x, float y, int pointer) {
	}

	@Override
	public void touchDragged(float x, float y, int pointer) {
	}

	@Override
	public Actor hit(float x, float y) {
		return null;
	}
}
