/*
 * Stand-in for libGDX 0.9's Pixmap: an image read from a PNG file, of which only the size is kept
 * (read from the PNG header). No pixels are decoded or drawn.
 */
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.files.FileHandle;

import java.io.IOException;
import java.io.InputStream;

public class Pixmap {
	public enum Format {
		RGBA8888
	}

	private final int width;
	private final int height;

	/** Reads the width and height from the PNG's IHDR chunk (bytes 16 to 23). */
	public Pixmap(FileHandle file) {
		byte[] header;
		try (InputStream input = file.read()) {
			header = input.readNBytes(24);
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load file: " + file, e);
		}
		if (header.length < 24 || header[12] != 'I' || header[13] != 'H' || header[14] != 'D' || header[15] != 'R') {
			throw new RuntimeException("Couldn't load file, not a PNG: " + file);
		}
		width = readInt(header, 16);
		height = readInt(header, 20);
	}

	private static int readInt(byte[] bytes, int offset) {
		return (bytes[offset] & 0xff) << 24 | (bytes[offset + 1] & 0xff) << 16 | (bytes[offset + 2] & 0xff) << 8 | bytes[offset + 3] & 0xff;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void dispose() {
	}
}
