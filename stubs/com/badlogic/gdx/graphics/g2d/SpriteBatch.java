/*
 * Stand-in for libGDX 0.9's SpriteBatch: a renderer, so drawing, setting the colour and disposing
 * do nothing; it keeps its projection matrix.
 */
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Matrix4;

public class SpriteBatch {
	private Matrix4 projectionMatrix = new Matrix4();

	public void begin() {
	}

	public void end() {
	}

	public void setColor(float r, float g, float b, float a) {
	}

	public Matrix4 getProjectionMatrix() {
		return projectionMatrix;
	}

	public void setProjectionMatrix(Matrix4 projection) {
		// Keeps the caller's matrix itself, unlike libGDX, which copies its values.
		projectionMatrix = projection;
	}

	public void draw(TextureRegion region, float x, float y, float width, float height) {
	}

	public void draw(TextureRegion region, float x, float y, float originX, float originY, float width, float height,
			float scaleX, float scaleY, float rotation) {
	}

	public void draw(Texture texture, float x, float y, float originX, float originY, float width, float height,
			float scaleX, float scaleY, float rotation, int srcX, int srcY, int srcWidth, int srcHeight, boolean flipX,
			boolean flipY) {
	}

	public void dispose() {
	}
}
