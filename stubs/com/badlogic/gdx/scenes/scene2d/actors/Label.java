/*
 * Stand-in for libGDX 0.9's Label: an actor showing text in a bitmap font. setText sizes it to
 * the text; setWrappedText keeps its width and takes the height of the text wrapped to it.
 * Drawing is plain, so the alignments change nothing.
 */
package com.badlogic.gdx.scenes.scene2d.actors;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Label extends Actor {
	public enum VAlignment {
		TOP, CENTER, BOTTOM
	}

	private final BitmapFont font;
	public String text;
	public VAlignment valign = VAlignment.BOTTOM;

	public Label(String name, BitmapFont font) {
		this(name, font, "");
	}

	public Label(String name, BitmapFont font, String text) {
		super(name);
		this.font = font;
		setText(text);
	}

	public void setText(String text) {
		this.text = text;
		BitmapFont.TextBounds bounds = font.getBounds(text);
		width = bounds.width;
		height = bounds.height;
	}

	public void setWrappedText(String text, BitmapFont.HAlignment halign) {
		this.text = text;
		height = font.getWrappedBounds(text, width).height;
	}

	/**
	 * Draws nothing, unlike libGDX's Label, which draws its text with the font.
	 */
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
	}
}
