/*
 * Stand-in for libGDX 0.9's Texture: knows its size (from the PNG header, through Pixmap, or as
 * given). There is no GL: nothing is uploaded, bound, drawn into or freed.
 */
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;

public class Texture {
	private final int width;
	private final int height;

	public Texture(FileHandle file) {
		Pixmap pixmap = new Pixmap(file);
		width = pixmap.getWidth();
		height = pixmap.getHeight();
		pixmap.dispose();
	}

	public Texture(int width, int height, Pixmap.Format format) {
		this.width = width;
		this.height = height;
	}

	/** The engine reloads textures through this manager after a GL context loss; there is no context here. */
	public static void setAssetManager(AssetManager manager) {
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void draw(Pixmap pixmap, int x, int y) {
	}

	public void bind() {
	}

	public void dispose() {
	}
}
