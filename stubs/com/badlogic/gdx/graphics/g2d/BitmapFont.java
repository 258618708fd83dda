/*
 * Stand-in for libGDX 0.9's BitmapFont: reads the line height and the glyph advances and heights
 * of a BMFont text .fnt file and measures text with them, scaled. Drawing is plain: nothing is
 * drawn. The font made with no file (the engine's built-in one) has no glyphs and measures 0.
 */
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;

import java.util.HashMap;
import java.util.Map;

public class BitmapFont {
	public enum HAlignment {
		CENTER
	}

	public static class TextBounds {
		public float width;
		public float height;
	}

	private final Map<Integer, Integer> advances = new HashMap<Integer, Integer>();
	private float lineHeight;
	private float capHeight;
	private float scale = 1;

	public BitmapFont() {
	}

	public BitmapFont(FileHandle fontFile, FileHandle imageFile, boolean flip, boolean integer) {
		Map<Integer, Integer> heights = new HashMap<Integer, Integer>();
		for (String line : fontFile.readString().split("\\R")) {
			Map<String, String> values = new HashMap<String, String>();
			for (String pair : line.trim().split("\\s+")) {
				int equals = pair.indexOf('=');
				if (equals > 0) values.put(pair.substring(0, equals), pair.substring(equals + 1));
			}
			if (line.startsWith("common ")) {
				lineHeight = Integer.parseInt(values.get("lineHeight"));
			} else if (line.startsWith("char ")) {
				int id = Integer.parseInt(values.get("id"));
				advances.put(id, Integer.parseInt(values.get("xadvance")));
				heights.put(id, Integer.parseInt(values.get("height")));
			}
		}
		capHeight = heights.getOrDefault((int) 'M', (int) lineHeight);
	}

	public float getLineHeight() {
		return lineHeight * scale;
	}

	public float getCapHeight() {
		return capHeight * scale;
	}

	public float getScaleX() {
		return scale;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	/** The size of one line of text: the sum of its glyph advances by the line height. */
	public TextBounds getBounds(CharSequence text) {
		TextBounds bounds = new TextBounds();
		bounds.width = width(text);
		bounds.height = getLineHeight();
		return bounds;
	}

	/** The size of the text broken into lines at spaces so that each fits in wrapWidth, where it can. */
	public TextBounds getWrappedBounds(CharSequence text, float wrapWidth) {
		TextBounds bounds = new TextBounds();
		int lines = 0;
		for (String paragraph : text.toString().split("\n", -1)) {
			String line = "";
			for (String word : paragraph.split(" ")) {
				String longer = line.isEmpty() ? word : line + " " + word;
				if (!line.isEmpty() && width(longer) > wrapWidth) {
					bounds.width = Math.max(bounds.width, width(line));
					lines++;
					line = word;
				} else {
					line = longer;
				}
			}
			bounds.width = Math.max(bounds.width, width(line));
			lines++;
		}
		bounds.height = lines * getLineHeight();
		return bounds;
	}

	private float width(CharSequence text) {
		float width = 0;
		for (int i = 0; i < text.length(); i++) {
			width += advances.getOrDefault((int) text.charAt(i), 0);
		}
		return width * scale;
	}

	public void dispose() {
	}
}
