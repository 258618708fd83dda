/*
 * Stand-in for libGDX 0.9's OrthographicCamera: unproject turns window coordinates (y down)
 * into world coordinates through the position, viewport and zoom. update() and apply() feed a
 * renderer, and there is none here: they do nothing.
 */
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector3;

public class OrthographicCamera extends Camera {
	public float zoom = 1;

	public OrthographicCamera(float viewportWidth, float viewportHeight) {
		this.viewportWidth = viewportWidth;
		this.viewportHeight = viewportHeight;
	}

	public void update() {
	}

	public void apply(GL10 gl) {
	}

	public void unproject(Vector3 vec) {
		float width = Gdx.graphics.getWidth();
		float height = Gdx.graphics.getHeight();
		vec.x = position.x + (vec.x / width - 0.5f) * viewportWidth * zoom;
		vec.y = position.y + ((height - vec.y - 1) / height - 0.5f) * viewportHeight * zoom;
	}
}
