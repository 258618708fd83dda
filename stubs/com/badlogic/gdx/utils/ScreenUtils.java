/*
 * Stand-in for libGDX 0.9's ScreenUtils: there is no frame buffer, so the "copy" is a blank
 * texture region of the asked size.
 */
package com.badlogic.gdx.utils;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class ScreenUtils {
	/**
	 * libGDX reads these pixels from the frame buffer instead.
	 */
	public static TextureRegion getFrameBufferTexture(int x, int y, int width, int height) {
		return new TextureRegion(new Texture(width, height, Pixmap.Format.RGBA8888));
	}
}
